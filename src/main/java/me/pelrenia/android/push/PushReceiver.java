/*
 * Opens PushDialog on every broadcast it receives. FLAG_ACTIVITY_NEW_TASK is needed because the
 * start comes from a receiver context rather than an activity.
 */
package me.pelrenia.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, PushDialog.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
