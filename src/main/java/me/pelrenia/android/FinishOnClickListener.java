/*
 * Closes the invitation-status screen when the error dialog's OK button is pressed, through the
 * task's weak activity reference.
 */
package me.pelrenia.android;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final InvitationStatusTask task;

	FinishOnClickListener(InvitationStatusTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.task.activityRef.get().finish();
	}
}
