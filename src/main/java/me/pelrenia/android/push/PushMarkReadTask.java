/*
 * Runs PushDialog.markRead off the UI thread. It sets PushDialog.isShown to true before the work
 * starts and back to false once the result is delivered on the UI thread.
 */
package me.pelrenia.android.push;

import android.os.AsyncTask;

public class PushMarkReadTask extends AsyncTask<String, Object, String> {

	@Override
	protected String doInBackground(String... args) {
		// The arguments passed to execute are not used.
		PushDialog.markRead("");
		return "";
	}

	@Override
	protected void onPostExecute(String param) {
		onLoadFinished(param);
	}

	protected void onLoadFinished(String param) {
		PushDialog.isShown = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PushDialog.isShown = true;
	}

}
