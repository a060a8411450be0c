/*
 * Declares static entry points implemented in the native "cocos2dcpp" library, which loads when
 * the class initializes.
 */
package com.dalvovan.ww2;

public class TestNativeCode {

	public static native void setToken(String token);
	public static native void onpause();
	public static native void onresume();
	public static native void rechargesuccess();
	
	static {
		System.loadLibrary("cocos2dcpp");
	}

}
