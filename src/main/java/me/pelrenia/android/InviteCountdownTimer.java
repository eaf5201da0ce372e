/*
 * Counts down on the profile activity's countdownView as hours and minutes. When time runs out it
 * clears the text, shows the idle invite button and attaches an InviteTouchListener for the stored
 * phone number.
 */
package me.pelrenia.android;

import android.os.CountDownTimer;

class InviteCountdownTimer extends CountDownTimer {

	final ProfileActivity activity;

	private final String inviteNumber;

	InviteCountdownTimer(ProfileActivity profileActivity,
			long millisInFuture, long countDownInterval, String phoneNumber) {
		super(millisInFuture, countDownInterval);
		this.activity = profileActivity;
		this.inviteNumber = phoneNumber;
	}

	public void onFinish() {
		this.activity.countdownView.setText("");
		this.activity.countdownView
				.setBackgroundResource(R.drawable.prof_bt_invi_out);
		this.activity.countdownView
				.setOnTouchListener(new InviteTouchListener(this,
						this.inviteNumber));
	}

	public void onTick(long millisUntilFinished) {
		// Seconds are dropped: 3,725,000 ms gives 3725 s, which is 1 hour and 2 minutes, shown as
		// "01:02"; 100 hours or more show three hour digits.
		int i = (int) (millisUntilFinished / 1000L);
		int hours = i / 3600;
		int k = (i - 3600 * hours) / 60;
		int m = String.valueOf(hours).length();
		int minuteDigits = String.valueOf(k).length();
		String hoursText = m < 2 ? "0" + hours : String.valueOf(hours);
		String minutesText = minuteDigits < 2 ? "0" + k : String.valueOf(k);
		this.activity.countdownView.setText(hoursText + ":" + minutesText);
	}
}
