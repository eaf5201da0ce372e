/*
 * Cancel on the confirm screen: returns result code 999 with status false to the caller and closes
 * the screen without submitting.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class TicketCancelListener implements View.OnClickListener {
	final TicketApplyConfirmActivity activity;

	TicketCancelListener(TicketApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("status", false);
		activity.setResult(999, intent);
		activity.finish();
	}
}
