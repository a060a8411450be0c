/*
 * Schedules delayed local notifications on one background handler thread, and shows each one only
 * if the app process is in background importance when its delay ends. Each pending post is tagged
 * with the interned decimal string of its notification id. Because the string is interned, every
 * method that builds the same id gets the same object, so update and cancel can remove exactly
 * that id's pending posts. Tapping the notification launches the package's ".MyNativeActivity"
 * component.
 */
package com.dalvovan.ww2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.List;

public class Notifier {
	private static Handler mHandler;
	private static boolean initialized = false;

	/**
	 * Starts the thread and handler on the first call. Every later call reuses that same looper,
	 * so all scheduled posts run in order on that one thread.
	 */
	private static Handler getHandler() {
		if (!initialized) {
			initialized = true;
			HandlerThread handlerThread = new HandlerThread("Notifier");
			handlerThread.start();
			mHandler = new Handler(handlerThread.getLooper());
		}
		return mHandler;
	}

	public static void registerLocalNotification(final Context context,
			long delayTime, final String message, final int notificationId) {
		final Notification notification = new Notification();

		Resources resources = context.getResources();
		final int iconId = resources.getIdentifier("icon", "drawable",
				context.getPackageName());
		final int appNameId = resources.getIdentifier("app_name", "string",
				context.getPackageName());
		String title = context.getString(appNameId);

		notification.icon = iconId;
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// delayTime is in seconds; for example, a delay of 5 sets the timestamp 5000 ms ahead of
		// now.
		notification.when = System.currentTimeMillis() + 1000 * delayTime;
		notification.tickerText = message;

		Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".MyNativeActivity"));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The request code is the app name's resource id, which is the same on every call.
        // FLAG_UPDATE_CURRENT therefore refreshes one shared PendingIntent instead of creating a
        // new one.
        PendingIntent showResult = PendingIntent.getActivity(context, appNameId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, showResult);

		// Posted with the id as token so it can be cancelled or replaced later
		getHandler().postAtTime(new Runnable() {
			public void run() {
				// Background state is checked when the post fires, not when it is registered.
				if (isAppOnBackground(context)) {
					getNotificationManager(context).notify(notificationId,
							notification);
				}
			}
		}, Integer.toString(notificationId).intern(),
				SystemClock.uptimeMillis() + 1000 * delayTime);
	}

	private static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static void updateLocalNotification(Context context, long delayTime,
			String message, int notificationId) {
		// Removing the pending post first leaves at most one queued post per id after
		// re-registering.
		getHandler().removeCallbacksAndMessages(Integer.toString(notificationId).intern());
		registerLocalNotification(context, delayTime, message, notificationId);
	}

	public static void cancelLocalNotification(int notificationId) {
		// Only posts that have not fired yet are dropped; a notification already shown stays
		// visible.
		getHandler().removeCallbacksAndMessages(Integer.toString(notificationId).intern());
	}

	public static boolean isAppOnBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isAppOnBackground = false;
        
        // Returns false if no process matches the package name, or if the matching process has any
        // importance other than background.
        for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        	if (appProcess.processName.equals(context.getPackageName())) {
        		if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
        			isAppOnBackground = true;
        		}
        		break;
        	}
        }
        return isAppOnBackground;
    }
}
