/*
 * Second step of the push setup chain: fetches a GCM key through KiiRestClient off the UI thread.
 * Then, on the UI thread, it checks the device and manifest and passes the stored registration id
 * to PushInstallTask with notifyPartner set.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

import me.pelrenia.android.data.KiiRestClient;

class GcmRegistrationTask extends AsyncTask<Boolean, Void, String> {
	
	final BoardActivity activity;
	
	GcmRegistrationTask(BoardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Boolean... params) {
		String result = null;
		try {
			result = KiiRestClient.fetchGcmKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		try {
			GCMRegistrar.checkDevice(activity);
			GCMRegistrar.checkManifest(activity);
		} catch (Exception e) {
			e.printStackTrace();
			// If either check throws, the chain stops here and no PushInstallTask runs.
			return;
		}
		String deviceToken =  GCMRegistrar.getRegistrationId(activity);
		
		new PushInstallTask(activity, true).execute(deviceToken);
	}
	
}
