/*
 * Broadcast receiver that compares each intent's action with ACTION_PACKAGE_REMOVED; the action
 * must be non-null.
 */
package me.pelrenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
		}
	}
}
