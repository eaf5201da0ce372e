/*
 * Stand-in for com.crittercism.app.Crittercism of the Crittercism crash-reporting SDK. There is no
 * crash-reporting service here: it keeps the app id it is started with and the user name.
 */
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

	static String appId;
	static String userName;

	/** Starts crash reporting for the app with the service's app id. */
	public static synchronized void initialize(Context context, String crittercismAppId) {
		appId = crittercismAppId;
	}

	/** Names the user in crash reports. */
	public static synchronized void setUsername(String name) {
		userName = name;
	}
}
