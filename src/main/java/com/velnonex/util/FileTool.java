package com.velnonex.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileTool {
	public final static String CHARSET_UTF_8 = "UTF-8";

	/**
	 * Reads the whole file as text in the given charset.
	 */
	public static String read(String path, String charset) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}

	/**
	 * Replaces the file's content with text in UTF-8.
	 */
	public static void writeFile(String path, String text) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(text.getBytes(CHARSET_UTF_8));
		} finally {
			out.close();
		}
	}
}
