/*
 * Unbound service that checks the foreground task on each start command. If the top activity
 * belongs to another package, it starts a RedisplayTimer lasting CHECK_DELAY_MS with 1000 ms
 * ticks.
 */
package me.pelrenia.android.push;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.List;

public class PushTestService extends Service {
	private static final int CHECK_DELAY_MS = 3000;

	private CountDownTimer countDownTimer;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for the top task only; when the list is empty, nothing is started.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (!taskList.isEmpty()) {
			if (!taskList.get(0).topActivity.getPackageName().equals(
					getPackageName())) {
				startCheck();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startCheck() {
		// Each qualifying start replaces the field with a new timer.
		countDownTimer = new RedisplayTimer(this, CHECK_DELAY_MS, 1000);
		countDownTimer.start();
	}



}
