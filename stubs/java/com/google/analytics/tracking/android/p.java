/*
 * Stand-in for the obfuscated class com.google.analytics.tracking.android.p of the Google Analytics
 * v2 SDK (the activity tracker the code reaches as p.a()): a(activity) at onStart, b(activity) at
 * onStop. It hands both to EasyTracker, the stand-in that keeps the count.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class p {

	private static final p INSTANCE = new p();

	public static p a() {
		return INSTANCE;
	}

	public void a(Activity activity) {
		EasyTracker.getInstance().activityStart(activity);
	}

	public void b(Activity activity) {
		EasyTracker.getInstance().activityStop(activity);
	}
}
