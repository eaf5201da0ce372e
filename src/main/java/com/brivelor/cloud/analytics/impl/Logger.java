package com.brivelor.cloud.analytics.impl;

import android.util.Log;

/**
 * Log output of the analytics.
 */
public class Logger {

	public static void log(String tag, String message) {
		Log.v(tag, message);
	}
}
