/*
 * Handles the ticket registration result on the confirm screen, dismissing the progress dialog in
 * every case.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.widget.Toast;

import me.pelrenia.android.api.TicketRegistrationCallback;
import me.pelrenia.android.model2.TicketRegistration;

class TicketSubmitCallback implements TicketRegistrationCallback {
	final TicketApplyConfirmActivity activity;

	TicketSubmitCallback(TicketApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSaved(TicketRegistration profile, boolean isNew) {
		activity.progressDialog.dismiss();
		// Only a new registration returns result code 900 with status and result true and closes
		// the screen; otherwise the screen stays open and a toast says the ticket was already
		// applied for.
		if (isNew) {
			// 保存された場合
			Intent intent = new Intent();
			intent.putExtra("status", isNew);
			intent.putExtra("result", true);
			activity.setResult(900, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "このTicketは応募済です", Toast.LENGTH_SHORT).show();
		}
	}
}
