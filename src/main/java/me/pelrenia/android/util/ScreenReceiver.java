package me.pelrenia.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps track of whether the screen is on, for the push handling that skips notifications while
 * it is off. SCREEN_ON and SCREEN_OFF are only delivered to a receiver registered at run time.
 */
public class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Starts true, so notifications are shown until the first SCREEN_OFF arrives.
	 */
	public static boolean isScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			isScreenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			isScreenOn = true;
		}
	}
}
