/*
 * Checks off the UI thread whether the current user's couple record holds a non-empty
 * "invieted_guest_tel". doInBackground returns true, false, or null when a lookup throws.
 * onPostExecute acts only on false, and only when the launching intent's "invite" extra is true.
 * It then cancels the alarm for InvitedGuestTelCheckingIntentService and, if the weakly held
 * activity is still alive, opens UserPartnerSelectActivity and finishes that activity.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;

import java.lang.ref.WeakReference;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.service.InvitedGuestTelCheckingIntentService;
import me.pelrenia.android.util.Preferences;

class GuestTelCheckTask extends AsyncTask<Void, Void, Boolean> {
	
	/**
	 * The launching intent, read only for its "invite" extra.
	 */
	private Intent intent = null;
	/**
	 * Builds and cancels the alarm; it is held strongly, unlike the activity.
	 */
	private Context context = null;;
	private WeakReference activityRef;
	public GuestTelCheckTask(Intent intent, Context context, Activity activity) {
		this.intent = intent;
		this.context = context;
		this.activityRef = new WeakReference(activity);
	}
	
	
	@Override
	protected Boolean doInBackground(Void... arg0) {
		
		try {
			String userId = Preferences.getStringOrEmpty((Context)this.activityRef.get(), "user_id");
			if (userId == null) {
				// A missing user id or no couple record count as having no guest number; an
				// exception leaves the result unknown.
				return false;
			}
			if ("".equals(userId)) {
				return false;
			}

			// The lookup runs here, off the UI thread.
			KiiObject couple = CoupleStore.findCoupleByUserId(userId);
			if (couple != null) {
				//招待状態をリロード
				String invitedGuestTel = couple.getString("invieted_guest_tel", "");
				if(invitedGuestTel == null) {
					return false;
				} else {
					if ("".equals(invitedGuestTel)) {
						return false;
					} else {
						return true;
					}
				
				}
			}
		} catch (Exception e) {
			return null;
			
		}
		
		
		// Reached when no couple record exists for the user.
		return false;
	}
	
	
	@Override
	protected void onPostExecute(Boolean guestTelEnabled) {
		// Both null (a failed lookup) and true leave alarms and screens untouched.
		if (guestTelEnabled != null && !guestTelEnabled) {
		     //電話番号への招待通知待受終了
		     if (this.intent.getBooleanExtra("invite", false)) {
		    	Intent invitedGuestTelCheckingIntent = new Intent(this.context, InvitedGuestTelCheckingIntentService.class);
		 		// The cancel matches the alarm BoardActivity schedules with request code -10 and an
		 		// equivalent intent.
		 		PendingIntent pendingIntent = PendingIntent.getService(this.context, -10, invitedGuestTelCheckingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		 		AlarmManager alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
		 		alarmManager.cancel(pendingIntent);
		 		
		 		Activity activity = (Activity)this.activityRef.get();
		 		if (activity != null) {
		 			Intent alertIntent = new Intent(activity, UserPartnerSelectActivity.class);
		 			activity.startActivity(alertIntent);
		 			activity.finish();
		 		}
		     }
		}
		
		super.onPostExecute(guestTelEnabled);
		
		
	}
}
