/*
 * Handles a broadcast about a blocked user. Every broadcast is logged. When the intent carries
 * "has_illegal_tel_user", the receiver cancels the IllegalUserDetectIntentService alarm and shows
 * a logout dialog that cannot be cancelled; LogoutClickListener handles its OK button.
 */
package me.pelrenia.android;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.pelrenia.android.service.IllegalUserDetectIntentService;

class IllegalUserReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// This logging runs for every broadcast, even those without the extra.
		BoardActivity.actionLogger.logAction("ボード表示緊急アラートユーザーブロック", "表示", null, null);
		if (intent != null && intent.hasExtra("has_illegal_tel_user")) {
			//アラームの解除
			Intent detectIntentService = new Intent(context, IllegalUserDetectIntentService.class);
			// AlarmManager.cancel removes only an alarm whose PendingIntent matches this request
			// code -1 and an equivalent intent.
			PendingIntent detectPendingIntent = PendingIntent.getService(context, -1, detectIntentService, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(detectPendingIntent);
			
			String alertMessage = context.getString(R.string.board_alert_logout);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("ログアウト");
			builder.setMessage(alertMessage);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new LogoutClickListener(this));
			
			AlertDialog dialog = builder.create();
			dialog.show();
			
			
		}
	}
	
}
