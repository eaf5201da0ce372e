package me.pelrenia.android;

import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
	
	final ProfileActivity activity;

	DialogDismissListener2(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	/**
	 * Only dismisses the contact dialog; the activity stays open.
	 */
	public void onClick(View paramView) {
		this.activity.contactUsDialog.dismiss();
	}
}
