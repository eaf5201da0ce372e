package me.pelrenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the result of InvitedGuestTelCheckingIntentService, which is only broadcast when a
 * verified user has invited this phone number. It then checks whether the couple still waits for
 * an invited number, and if not, the board gives way to partner selection.
 */
class InviteReceiver extends BroadcastReceiver {

	final BoardActivity activity;

	InviteReceiver(BoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new GuestTelCheckTask(intent, context, activity).execute();
	}
}
