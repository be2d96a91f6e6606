package com.umeng.common.net;

import com.umeng.ad.c.b;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Umeng SDK's request sender: sends a request in the background, and nothing
 * waits for the answer.
 */
public class f {
	public void sendAsync(final b request, Object listener) {
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(request.url).openStream();
					in.close();
				} catch (Exception e) {
					// a report that fails is dropped
				}
			}
		}.start();
	}
}
