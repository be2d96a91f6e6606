package com.umeng.ad.c;

/**
 * Stand-in for the Umeng ad SDK's response: a, the address the answer gives, or null.
 */
public class d {
	public String a;
}
