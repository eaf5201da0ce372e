/*
 * Closes the activity's contact dialog when clicked; the dialog must already exist.
 */
package me.pelrenia.android;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final AboutTelNumActivity activity;

	DismissDialogClickListener(AboutTelNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contactDialog.dismiss();
	}
}
