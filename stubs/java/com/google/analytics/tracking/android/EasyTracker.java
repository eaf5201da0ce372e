/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker of the Google Analytics v2 SDK
 * (a jar never served by a registry). There is no analytics service here: it only keeps count of
 * the activities it was told have started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	private int activeActivities;

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void activityStart(Activity activity) {
		activeActivities++;
	}

	public synchronized void activityStop(Activity activity) {
		if (activeActivities > 0) {
			activeActivities--;
		}
	}
}
