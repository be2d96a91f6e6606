package com.velnonex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖直排版的文字：自上而下成列，列自右向左排；每个换行另起一列。
 * Text between SPECIAL_COLOR_START_CHAR and SPECIAL_COLOR_END_CHAR is drawn in the highlight
 * colour. Once the width of the text is known, message 1 goes to the handler, so that a
 * HorizontalScrollView around it can move to where the text begins, at its right end.
 */
public class TextViewVertical extends View {
	public static final String SPECIAL_COLOR_START_CHAR = "\u0002";
	public static final String SPECIAL_COLOR_END_CHAR = "\u0003";

	private static final int TEXT_COLOR = Color.BLACK;
	private static final int SPECIAL_COLOR = Color.RED;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	private Handler handler;
	private int textWidth;
	private boolean widthSent;

	public TextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics()));
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		widthSent = false;
		requestLayout();
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		requestLayout();
		invalidate();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getTextWidth() {
		return textWidth;
	}

	private float columnWidth() {
		return paint.getTextSize() * 1.5f;
	}

	private float rowHeight() {
		return paint.getTextSize() * 1.2f;
	}

	private int rowsPerColumn(int height) {
		return Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / rowHeight()));
	}

	/**
	 * Lays the text out in columns of the given number of rows and returns how many columns it
	 * takes; draws each character when a canvas is given.
	 */
	private int layoutText(int rows, Canvas canvas) {
		if (text.length() == 0) {
			return 0;
		}
		int column = 0;
		int row = 0;
		boolean special = false;
		for (int i = 0; i < text.length(); i++) {
			String c = text.substring(i, i + 1);
			if (SPECIAL_COLOR_START_CHAR.equals(c)) {
				special = true;
			} else if (SPECIAL_COLOR_END_CHAR.equals(c)) {
				special = false;
			} else if ("\n".equals(c)) {
				column++;
				row = 0;
			} else if (!"\r".equals(c)) {
				if (row == rows) {
					column++;
					row = 0;
				}
				if (canvas != null) {
					paint.setColor(special ? SPECIAL_COLOR : TEXT_COLOR);
					float x = getWidth() - getPaddingRight() - (column + 1) * columnWidth()
							+ (columnWidth() - paint.measureText(c)) / 2;
					float y = getPaddingTop() + (row + 1) * rowHeight() - paint.descent();
					canvas.drawText(c, x, y, paint);
				}
				row++;
			}
		}
		return column + 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		textWidth = (int) Math.ceil(layoutText(rowsPerColumn(height), null) * columnWidth())
				+ getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(textWidth, widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!widthSent && handler != null) {
			widthSent = true;
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		layoutText(rowsPerColumn(getHeight()), canvas);
	}
}
