package com.umeng.api.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Umeng share and sign-in service. Nothing is posted or signed in anywhere: an
 * account's bound state is kept on the device, an oauth call binds it as a finished sign-in would,
 * and share keeps what it was handed for a caller to see.
 */
public class UMSnsService {
	public enum SHARE_TO {
		SINA, RENR, TENC
	}

	private static final String PREFS = "umeng_sns_accounts";
	private static byte[] sharedPicture;
	private static String sharedText;

	public static void share(Activity activity, byte[] picture, String text, Object listener) {
		sharedPicture = picture;
		sharedText = text;
	}

	/** The picture of the last share, or null. */
	public static byte[] getSharedPicture() {
		return sharedPicture;
	}

	/** The text of the last share, or null. */
	public static String getSharedText() {
		return sharedText;
	}

	public static boolean isAuthorized(Context context, SHARE_TO account) {
		return accounts(context).getBoolean(account.name(), false);
	}

	public static void oauthSina(Context context, Object listener) {
		bind(context, SHARE_TO.SINA, true);
	}

	public static void oauthRenr(Context context, Object listener) {
		bind(context, SHARE_TO.RENR, true);
	}

	public static void oauthTenc(Context context, Object listener) {
		bind(context, SHARE_TO.TENC, true);
	}

	public static void writeOffAccount(Context context, SHARE_TO account) {
		bind(context, account, false);
	}

	private static void bind(Context context, SHARE_TO account, boolean bound) {
		accounts(context).edit().putBoolean(account.name(), bound).commit();
	}

	private static SharedPreferences accounts(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
