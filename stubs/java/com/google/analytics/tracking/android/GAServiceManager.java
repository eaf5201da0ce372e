/*
 * Stand-in for com.google.analytics.tracking.android.GAServiceManager of the Google Analytics v2
 * SDK (a jar never served by a registry). There is no analytics service here to dispatch to: it
 * keeps the dispatch period it is given.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static final GAServiceManager INSTANCE = new GAServiceManager();

	private int dispatchPeriodSeconds;

	public static GAServiceManager getInstance() {
		return INSTANCE;
	}

	public synchronized void setDispatchPeriod(int seconds) {
		dispatchPeriodSeconds = seconds;
	}
}
