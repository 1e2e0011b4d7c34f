/*
 * Stand-in for the Tencent ad SDK's banner sizes: only the size that the screens ask for.
 */
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
