package com.brivelor.cloud.storage.utils;

import android.util.Log;

/**
 * Log output of the SDK.
 */
public class KiiLogger {

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
