package me.pelrenia.android.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.push.PushMessageQueue;

/**
 * Reloads each queued push message from the cloud off the UI thread, then empties the queue.
 */
public class RefreshTask extends AsyncTask<String, Void, String> {

	/**
	 * notifier which owns this task
	 */
	final PushNotifier app;

	/**
	 * Constructs a new refresh task for the given notifier
	 * @param pushNotifier
	 */
	protected RefreshTask(PushNotifier pushNotifier) {
		this.app = pushNotifier;
	}

	/**
	 * Refreshes every queued message from the cloud, records it locally and clears the queue
	 * @param titleStrings
	 * @return
	 */
	protected String refreshAll(String[] titleStrings) {
		int i = 0;
		// Each queued message's text is used as a cloud object URI; a failed refresh is logged and
		// the loop moves on.
		for(i = 0; i < PushMessageQueue.getInstance().messages.size(); i++) {
			KiiObject target = KiiObject.createByUri(Uri.parse(((DataMessage) PushMessageQueue.getInstance().messages.get(i)).getText()));
			try {
				target.refresh();
				PushNotifier.markAsRead(target);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (CloudExecutionException e) {
				e.printStackTrace();
			}
		}
		// Cleared even when some refreshes failed, so those messages are not tried again.
		PushMessageQueue.getInstance().clearMessages();
		return "";
	}

	protected void handleResult(String s) {
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return refreshAll(params);
	}


	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
