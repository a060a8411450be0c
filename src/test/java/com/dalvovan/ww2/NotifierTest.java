/*
 * Robolectric tests for Notifier's delayed local notifications. Each test builds a fresh
 * MyNativeActivity and, when needed, marks its process as background through the shadow
 * ActivityManager. It then advances only the looper of the thread named "Notifier" so that
 * scheduled posts fire. Results are read by id from the shadow NotificationManager.
 */
package com.dalvovan.ww2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dalvovan.ww2release.MyNativeActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
	private MyNativeActivity activity;
	private NotificationManager manager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MyNativeActivity.class).setup().get();
		manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Makes this package the only running process, at background importance; until this runs, the
	 * first test expects isAppOnBackground to return false.
	 */
	private void toBackground() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = activity.getPackageName();
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
	}

	/**
	 * Advances the clock of each looper whose thread is named "Notifier" by the given seconds; if
	 * no such thread exists, nothing runs.
	 */
	private void waitSeconds(long seconds) {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getName().equals("Notifier")) {
				shadowOf(looper).idleFor(Duration.ofSeconds(seconds));
			}
		}
	}

	@Test
	public void schedulesOnlyInBackground() {
		// Registered while in the foreground, so id 5 must still be absent after 31 seconds.
		Notifier.registerLocalNotification(activity, 30, "Shown later", 5);
		waitSeconds(31);
		assertFalse(Notifier.isAppOnBackground(activity));
		assertNull(shadowOf(manager).getNotification(5));

		toBackground();
		Notifier.registerLocalNotification(activity, 30, "Come back", 5);
		waitSeconds(31);
		Notification notification = shadowOf(manager).getNotification(5);
		assertEquals("Come back", notification.tickerText);
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("WW2", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(MyNativeActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void replacesAndCancelsPendingPost() {
		toBackground();
		// Id 11 is set for 30 s, then updated to 60 s, and id 8 is cancelled before it fires. At
		// 31 s id 11 is still absent; at 61 s it shows the new text.
		Notifier.registerLocalNotification(activity, 30, "Old offer", 11);
		Notifier.updateLocalNotification(activity, 60, "New offer", 11);
		Notifier.registerLocalNotification(activity, 60, "Gone", 8);
		Notifier.cancelLocalNotification(8);
		waitSeconds(31);
		assertNull(shadowOf(manager).getNotification(11));
		waitSeconds(30);
		assertEquals("New offer", shadowOf(manager).getNotification(11).tickerText);
		assertNull(shadowOf(manager).getNotification(8));
	}

}
