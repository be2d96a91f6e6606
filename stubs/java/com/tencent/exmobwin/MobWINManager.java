package com.tencent.exmobwin;

import android.content.Context;

/**
 * Stand-in for the Tencent ad SDK's manager: nothing is started, fetched or released.
 */
public class MobWINManager {
	public static void init(Context context, int mode) {
	}

	public static void destroy() {
	}
}
