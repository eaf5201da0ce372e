package me.pelrenia.android;

import android.content.Intent;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiBucket;

class GcmIntentTask extends AsyncTask {
	final GCMIntentService service;
	GcmIntentTask(GCMIntentService gcmService, Intent pushIntent,
			KiiBucket targetBucket, String objectKey) {
			service = gcmService;
		intent = pushIntent;
		bucket = targetBucket;
		key = objectKey;
	}
	private final Intent intent;
	private final KiiBucket bucket;
	private final String key;

	/**
	 * ensureLoggedInUser runs before dispatch. Any exception from dispatchObject is printed and
	 * swallowed, so the task finishes with null.
	 */
	protected Void processInBackground(Void... arg0) {
		this.service.ensureLoggedInUser();
		try {
			this.service.dispatchObject(this.intent, this.bucket, this.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected Object doInBackground(Object[] params) {
		return processInBackground((Void[])params);
	}
}
