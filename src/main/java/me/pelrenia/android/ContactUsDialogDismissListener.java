package me.pelrenia.android;

import android.view.View;

class ContactUsDialogDismissListener implements View.OnClickListener {
	
	final ProfileActivity activity;

	ContactUsDialogDismissListener(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	/**
	 * Only dismisses the contact dialog; the activity stays open.
	 */
	public void onClick(View paramView) {
		this.activity.contactUsDialog.dismiss();
	}
}
