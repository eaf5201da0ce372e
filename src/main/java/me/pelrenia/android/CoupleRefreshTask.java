/*
 * Reloads the couple record whose URI is stored under the "couple_id" preference, off the UI
 * thread, and then hands it to CoupleStore.startCoupleSession. The activity is held only weakly.
 * I/O and cloud failures are printed and no session is started.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

class CoupleRefreshTask extends AsyncTask<Void,Void,Void> {
	
	private WeakReference activityRef;
	
	public CoupleRefreshTask(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
	
		String coupleIdUri = Preferences.getStringOrEmpty((Context)this.activityRef.get(), "couple_id");
		// A null from createByUri skips both the refresh and the session start.
		KiiObject couple = KiiObject.createByUri(Uri.parse(coupleIdUri));
		
		if(couple != null){
			try {
				couple.refresh();
				CoupleStore.startCoupleSession((Context)this.activityRef.get(), couple);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (CloudExecutionException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
