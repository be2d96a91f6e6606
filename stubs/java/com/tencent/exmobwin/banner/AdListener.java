package com.tencent.exmobwin.banner;

/**
 * Stand-in for the Tencent ad SDK's banner listener; the stand-in banner never calls it.
 */
public interface AdListener {
	void onAdClick();

	void onReceiveAd();

	void onReceiveFailed(int errorId);
}
