package com.tencent.exmobwin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Tencent ad SDK's banner view: it takes the listener, and nothing is shown or
 * fetched.
 */
public class TAdView extends View {
	private AdListener adListener;

	public TAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
