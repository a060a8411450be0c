/*
 * Robolectric smoke test that starts and pauses MyNativeActivity, checks that the package's launch
 * intent resolves to it, then calls TestNativeCode to confirm its native entry points link.
 */
package com.dalvovan.ww2release;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvovan.ww2.TestNativeCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyNativeActivityTest {

	@Test
	public void startsAndReachesNativeGame() {
		// pause() runs onPause, so TestNativeCode.onpause is called before the calls below.
		MyNativeActivity activity = Robolectric.buildActivity(MyNativeActivity.class).setup().pause().get();
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MyNativeActivity.class.getName(), launch.getComponent().getClassName());
		// An UnsatisfiedLinkError here means the library or its entry is missing.
		TestNativeCode.setToken("token-1");
		TestNativeCode.rechargesuccess();
	}

}
