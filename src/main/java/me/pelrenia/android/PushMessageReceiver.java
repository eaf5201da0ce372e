/*
 * Passes the "message" extra of each broadcast it receives as the token to a PushInstallTask that
 * does not notify the partner. Extras are read without a null check, so the intent must carry
 * them.
 */
package me.pelrenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PushMessageReceiver extends BroadcastReceiver {
	
	final BoardActivity activity;
	
	PushMessageReceiver (BoardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle extras = intent.getExtras();
		String messasge = extras.getString("message");
		new PushInstallTask(activity, false).execute(messasge);
	}
}
