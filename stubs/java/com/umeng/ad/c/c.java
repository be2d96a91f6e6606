package com.umeng.ad.c;

/**
 * Stand-in for the Umeng ad SDK's request whose answer gives an address.
 */
public class c extends b {
	public c(String url) {
		super(url);
	}
}
