/*
 * Handles OK on the unanswered-invite dialog by starting UserPartnerInviteActivity. It reads the
 * activity from the task's package-visible activityRef at click time.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class OpenPartnerInviteListener implements DialogInterface.OnClickListener {
	
	final InviteExpiryCheckTask task;
	OpenPartnerInviteListener(InviteExpiryCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		Intent intent = new Intent((Context)task.activityRef.get(), UserPartnerInviteActivity.class);
		((Activity)task.activityRef.get()).startActivity(intent);
	}

}
