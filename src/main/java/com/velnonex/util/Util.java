package com.velnonex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velnonex.R;

public class Util {
	/**
	 * Whether the device has a connected network. With showTip, a missing network is also told in
	 * the network_invalid toast.
	 */
	public static boolean isNetworkAvailable(Context context, boolean showTip) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean available = info != null && info.isConnected();
		if (!available && showTip) {
			Toast.makeText(context, R.string.network_invalid, Toast.LENGTH_LONG).show();
		}
		return available;
	}
}
