/*
 * Stand-in for the obfuscated class com.google.analytics.tracking.android.x of the Google Analytics
 * v2 SDK (the dispatch manager the code reaches as x.a()): a(seconds) sets the dispatch period,
 * which it hands to GAServiceManager, the stand-in that keeps it.
 */
package com.google.analytics.tracking.android;

public class x {

	private static final x INSTANCE = new x();

	public static x a() {
		return INSTANCE;
	}

	public void a(int dispatchPeriodSeconds) {
		GAServiceManager.getInstance().setDispatchPeriod(dispatchPeriodSeconds);
	}
}
