/*
 * Countdown owned by PushTestService that ignores ticks. When time runs out, it starts PushDialog
 * from the service's base context and then stops the service.
 */
package me.pelrenia.android.push;

import android.content.Intent;
import android.os.CountDownTimer;

class RedisplayTimer extends CountDownTimer {
	final PushTestService service;
	
	RedisplayTimer(final PushTestService service, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service = service;
	}

	@Override
	public void onFinish() {
	    Intent i = new Intent(service.getBaseContext(), PushDialog.class);
	    // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    service.getBaseContext().startActivity(i);
	    service.stopSelf();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		
	}
}
