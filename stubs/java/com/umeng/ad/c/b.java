package com.umeng.ad.c;

/**
 * Stand-in for the Umeng ad SDK's report request: the address it goes to.
 */
public class b {
	public final String url;

	public b(String url) {
		this.url = url;
	}
}
