/*
 * Relays resume and pause to TestNativeCode: resume after the framework's own handling, pause
 * before it.
 */
package com.dalvovan.ww2release;

import android.app.Activity;

import com.dalvovan.ww2.TestNativeCode;

public class MyNativeActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		TestNativeCode.onresume();
	}

	@Override
	protected void onPause() {
		TestNativeCode.onpause();
		super.onPause();
	}

}
