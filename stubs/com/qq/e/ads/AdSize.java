package com.qq.e.ads;

/**
 * Stand-in for the Tencent ad SDK's banner sizes: only the size that the screens ask for.
 */
public enum AdSize {
	BANNER
}
