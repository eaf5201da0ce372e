/*
 * Stand-in for com.crittercism.app.Crittercism of the Crittercism crash-reporting SDK, under the
 * obfuscated name the code calls (a(Context, String)), which the served agent lacks. There is no
 * crash-reporting service here: it keeps the app id it is started with.
 */
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

	static String appId;

	/** Starts crash reporting for the app with the service's app id. */
	public static synchronized void a(Context context, String crittercismAppId) {
		appId = crittercismAppId;
	}
}
