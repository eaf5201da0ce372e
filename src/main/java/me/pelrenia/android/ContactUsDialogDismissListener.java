/*
 * Dismisses the profile screen's contact-us dialog on click, so that dialog field must be set
 * before any click arrives.
 */
package me.pelrenia.android;

import android.view.View;

class ContactUsDialogDismissListener implements View.OnClickListener {
	
	final ProfileActivity activity;

	ContactUsDialogDismissListener(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void onClick(View view) {
		this.activity.contactUsDialog.dismiss();
	}
}
