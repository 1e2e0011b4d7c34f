/*
 * Stand-in for the Tencent ad SDK's banner view. It reaches no ad service, so every fetch reports
 * "no ad" to the listener and the view takes no room on the screen.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String appId, String posId) {
		super(activity);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void fetchAd(AdRequest adRequest) {
		setVisibility(GONE);
		adListener.onNoAd();
	}
}
