/*
 * Schedules another attempt at push registration. It reads the failure count stored under
 * eCloudErr and doubles a 30-second base wait for each failure. It then sets an alarm that starts
 * a REGISTER service intent aimed at the Google services package.
 */
package jp.syvomex.androidsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * プッシュ通知の登録に失敗した場合、時間をおいて登録をやり直します。
 */
public class RegistrationRetrier {
	/** 最初の待ち時間（ミリ秒） */
	private static final long FIRST_DELAY_MS = 30 * 1000L;

	/**
	 * 登録要求を予約します。待ち時間は失敗回数(eCloudErr)ごとに倍になります。
	 * @param context Context
	 */
	public void retry(Context context) {
		int failures = new PrefStore().load("eCloudErr", context, 3).intValue();
		// The shift is capped at 10, so 3 failures give 240 seconds, and the longest wait is 30 s
		// × 1024, about 8.5 hours.
		long delay = FIRST_DELAY_MS << Math.min(failures, 10);

		Intent register = new Intent("com.google.android.c2dm.intent.REGISTER");
		register.setPackage("com.google.android.gsf");
		register.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));

		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
				PendingIntent.getService(context, 0, register, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
