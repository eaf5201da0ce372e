/*
 * On click, opens BoardActivity with the boolean extra setGCM set to true, clears the activities
 * above it, and finishes the invite confirmation screen.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class OpenBoardClickListener implements View.OnClickListener {

	final UserPartnerInviteConfirmActivity activity;

	OpenBoardClickListener(UserPartnerInviteConfirmActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, BoardActivity.class);
		intent.putExtra("setGCM", true);
		intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				);
		activity.startActivity(intent);
    	activity.finish();
	}

}
