package com.umeng.ad.c;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Umeng ad SDK's client: sends a request and reads the address its answer gives
 * (a redirect's Location), without following it.
 */
public class a {
	/** The response, or null when the request fails. */
	public <T extends d> T execute(c request, Class<T> type) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
			connection.setInstanceFollowRedirects(false);
			try {
				connection.getResponseCode();
				T response = type.newInstance();
				response.a = connection.getHeaderField("Location");
				return response;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
