/*
 * Decides off the UI thread whether a partner invite has gone unanswered for more than a day. The
 * invite object is rebuilt from its URI and refreshed, and its couple_status and invite_timestamp
 * decide the result; I/O or cloud failures yield false. On true, a dialog that cannot be cancelled
 * appears, and its OK button opens the partner invite screen through OpenPartnerInviteListener.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

class InviteExpiryCheckTask extends AsyncTask<Void, Void, Boolean> {
	
	private final String inviteUri;
	/**
	 * Package-visible so OpenPartnerInviteListener can reach the activity.
	 */
	WeakReference activityRef;
	/**
	 * 24 hours: 1000 × 60 × 60 × 24 = 86,400,000 ms.
	 */
	private static final long ONE_DAY_MILLIS = 1000L * 60 * 60 * 24;
	
	public InviteExpiryCheckTask(Activity activity, String uri) {
		activityRef = new WeakReference(activity);
		this.inviteUri = uri;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		
		boolean useInviteTimeCheck = false;
		
		try {
			KiiObject invite = KiiObject.createByUri(Uri.parse(this.inviteUri));
			invite.refresh();
			Calendar nowDateTimeCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		    long nowTimeMillis = nowDateTimeCal.getTimeInMillis();
		    
		    long invitedTimeMillis = invite.getLong("invite_timestamp", 0);
		    long compareTime = 0l;
		     
		    // A missing or zero invite_timestamp falls back to now, so the elapsed time is 0 and
		    // no dialog appears.
		    if (compareTime == invitedTimeMillis) {
		    	compareTime = nowTimeMillis;
		    } else {
		    	compareTime = invitedTimeMillis;
		    }
		    
			int coupleStatus = invite.getInt("couple_status", 99999);
			
			// Example: status 0, invited at 1,000 ms and now 86,401,001 ms gives 86,400,001 >
			// ONE_DAY_MILLIS, so the result is true. Any other status, including the 99999
			// default, gives false.
			if (coupleStatus == 0 && (nowTimeMillis - compareTime) > ONE_DAY_MILLIS) {
				useInviteTimeCheck = true;
			} else {
				useInviteTimeCheck = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		
		return useInviteTimeCheck;
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			String messageStr = ((Activity)activityRef.get()).getString(R.string.message_dialog_invited_time_noreply);
			AlertDialog.Builder builder = new AlertDialog.Builder((Context)activityRef.get());
			builder.setMessage(messageStr);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new OpenPartnerInviteListener(this));
			
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
