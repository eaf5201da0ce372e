package me.pelrenia.android.util;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;

public class PollingTimer extends Timer {

	Context context;
	PollListener listener;
	String userId;
	//posts poll results to the thread that created the timer
	Handler handler = new Handler();
	
	public PollingTimer(Context appContext, PollListener pollListener) {
		super();
		context = appContext;
		listener = pollListener;
		userId = Preferences.getStringOrEmpty(context, "user_id");
	}
	
	public void startPolling() {
		PollTask pt = new PollTask(this);
		// First poll runs at once, then every 10 seconds.
		this.schedule(pt, 0, 10 * 1000);
	}
	
	public void startBackgroundPolling() {
		// Interval is in seconds; zero or less, including unset, falls back to 10.
		int interval = Preferences.getIntOrMinusOne(context, "backgroupd_polling_sec");
		if (interval <= 0) {
			interval = 10;
		}
		PollTask pt = new PollTask(this);
		// Each start call schedules another task, so starting twice polls twice per interval.
		this.schedule(pt, 0, interval * 1000);
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
}
