package com.umeng.common.b;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the Umeng SDK's string helper: the two calls that AdImageUtils makes.
 */
public class g {
	/** Whether s is null or empty. */
	public static boolean c(String s) {
		return s == null || s.length() == 0;
	}

	/** A file name made from the url alone: its MD5 in hex. */
	public static String a(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
