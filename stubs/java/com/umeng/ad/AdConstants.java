package com.umeng.ad;

/**
 * Stand-in for the Umeng ad SDK's constants: only the log tag that AdImageUtils uses.
 */
public class AdConstants {
	public static final String UYUN = "Uyun";
}
