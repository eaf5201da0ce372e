/*
 * First step of the push setup chain: registers the given key through KiiRestClient off the UI
 * thread, then starts GcmRegistrationTask with the success flag.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import me.pelrenia.android.data.KiiRestClient;

class PushTokenSaveTask extends AsyncTask<String, Void, Boolean> {
	
	final BoardActivity activity;
	
	PushTokenSaveTask(BoardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		boolean result = false;
		try {
			KiiRestClient.registerGcmKey(params[0]);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		// The chain continues even when registration failed.
		new GcmRegistrationTask(activity).execute(result);
		
	}
	
}
