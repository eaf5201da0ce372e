package me.pelrenia.android;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	
	final ProfileActivity activity;

	CloseDialogListener(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	public void onClick(View paramView) {
		// Only dismisses the tutorial dialog; the activity stays open.
		this.activity.tutorialDialog.dismiss();
	}
}
