/*
 * Static helpers that build new bitmaps: one scales a bitmap by a factor, the other joins two
 * bitmaps side by side.
 */
package com.velnonex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {
	/**
	 * 按比例缩放图片
	 */
	public static Bitmap zoomBitmap(float scale, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Filtering is on. With scale 0.5, a 200x100 bitmap becomes 100x50.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 左右拼接两张图片：second 放在 first 的右侧
	 */
	public static Bitmap add2Bitmap(Bitmap first, Bitmap second) {
		int width = first.getWidth() + second.getWidth();
		// The width is the sum and the height is the taller of the two. With 100x80 and 60x120 the
		// result is 160x120, and the shorter part leaves transparent pixels below it.
		int height = Math.max(first.getHeight(), second.getHeight());
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(first, 0, 0, null);
		// second starts at first's right edge, with both aligned at the top.
		canvas.drawBitmap(second, first.getWidth(), 0, null);
		return result;
	}
}
