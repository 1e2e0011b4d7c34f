/*
 * Stand-in for the Tencent ad SDK's ad request. No banner is ever shown, so the settings that the
 * screens give it have nothing to act on.
 */
package com.qq.e.ads;

public class AdRequest {
	/** Seconds between two banners. */
	public void setRefresh(int refresh) {
	}

	public void setShowCloseBtn(boolean showCloseBtn) {
	}
}
