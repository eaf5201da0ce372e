package me.pelrenia.android;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class InviteTouchListener implements View.OnTouchListener {
	final InviteCountdownTimer timer;
	private final String phoneNumber;

	InviteTouchListener(InviteCountdownTimer paramInviteCountdownTimer,
			String paramString) {
		this.timer = paramInviteCountdownTimer;
		this.phoneNumber = paramString;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// 0 is ACTION_DOWN: shows the pressed look and opens the invite screen for this number.
		if (paramMotionEvent.getAction() == 0) {
			this.timer.activity.countdownView
					.setBackgroundResource(R.drawable.prof_bt_invi_press);
			Intent localIntent = new Intent(timer.activity.getApplicationContext(),
                    UserPartnerInviteActivity.class);
			localIntent.putExtra("invite_phone_number", this.phoneNumber);
			this.timer.activity.startActivity(localIntent);
		}
		// 1 is ACTION_UP: restores the normal look.
		if (paramMotionEvent.getAction() == 1) {
			this.timer.activity.countdownView
					.setBackgroundResource(R.drawable.prof_bt_invi_out);
		}
		// Consumes every event, so no click listener on this view fires.
		return true;
	}
}
