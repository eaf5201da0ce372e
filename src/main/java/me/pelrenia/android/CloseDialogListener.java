/*
 * Dismisses the profile activity's tutorial dialog when the attached view is clicked.
 */
package me.pelrenia.android;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	
	final ProfileActivity activity;

	CloseDialogListener(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	public void onClick(View view) {
		this.activity.tutorialDialog.dismiss();
	}
}
