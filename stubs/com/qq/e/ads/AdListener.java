/*
 * Stand-in for the Tencent ad SDK's banner listener: only the callbacks that the screens implement.
 */
package com.qq.e.ads;

public interface AdListener {
	void onAdReceiv();

	void onNoAd();

	void onAdExposure();

	void onBannerClosed();
}
