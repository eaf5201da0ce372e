/*
 * Handles touches on the invite button shown after the countdown ends. It opens
 * UserPartnerInviteActivity with the phone number and swaps the button between its pressed and
 * normal backgrounds.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class InviteTouchListener implements View.OnTouchListener {
	final InviteCountdownTimer timer;
	private final String phoneNumber;

	InviteTouchListener(InviteCountdownTimer countdownTimer,
			String inviteNumber) {
		this.timer = countdownTimer;
		this.phoneNumber = inviteNumber;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Shows the pressed look and opens the invite screen for this number.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.timer.activity.countdownView
					.setBackgroundResource(R.drawable.prof_bt_invi_press);
			Intent intent = new Intent(timer.activity.getApplicationContext(),
                    UserPartnerInviteActivity.class);
			intent.putExtra("invite_phone_number", this.phoneNumber);
			this.timer.activity.startActivity(intent);
		}
		// Restores the normal look.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.timer.activity.countdownView
					.setBackgroundResource(R.drawable.prof_bt_invi_out);
		}
		// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
		// this listener, so the ACTION_UP that restores the background arrives.
		return true;
	}
}
