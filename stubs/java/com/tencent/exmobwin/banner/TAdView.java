package com.tencent.exmobwin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Tencent ad SDK's banner view: it takes the listener, and nothing is shown or
 * fetched, so, as a banner with no ad, it takes no room.
 */
public class TAdView extends View {
	private AdListener adListener;

	public TAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
