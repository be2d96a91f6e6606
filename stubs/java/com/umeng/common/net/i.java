package com.umeng.common.net;

import android.content.Context;

import com.umeng.common.b.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the Umeng SDK's downloader: fetches a url into the app's cache folder.
 */
public class i {
	/** The path of the fetched file, or "" when the fetch fails. */
	public static String a(Context context, String url) {
		File file = new File(context.getCacheDir(), g.a(url));
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			file.delete();
			return "";
		}
	}
}
