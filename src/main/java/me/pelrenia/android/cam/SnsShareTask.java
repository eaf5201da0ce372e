/*
 * Posts a message to each social network whose toggle is on in the socials preferences, calling
 * the activity's Facebook, Twitter and mixi posting methods in that order on the background
 * thread. It returns no result.
 */
package me.pelrenia.android.cam;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import me.pelrenia.android.util.Logger;

class SnsShareTask extends AsyncTask {

	final CameraEditPhotoActivity activity;

	SnsShareTask(CameraEditPhotoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Receives the null result on the main thread.
	 */
	protected void handleResult(byte[] result) {
		super.onPostExecute(result);
	}

	protected byte[] shareToSocials(String... args) {

		// Needs at least one argument, the message text, and the task must be executed with a
		// String array or the cast in doInBackground fails.
		String msg = args[0];

		// One try block covers all three posts, so an exception from an earlier network skips the
		// later ones and is only logged.
		try {

			SharedPreferences socialPreferences = this.activity.getSharedPreferences("socials",
					Activity.MODE_PRIVATE);

			if (socialPreferences.getBoolean("facebook", false)) {
				this.activity.postToFacebook(msg);
			}
			if (socialPreferences.getBoolean("twitter", false)) {
				this.activity.postToTwitter(msg);
			}
			if (socialPreferences.getBoolean("mixi", false)) {
				this.activity.postToMixi(msg);
			}

		} catch (Exception e) {
			Logger.logDebug("cs", "cs:" + e.getLocalizedMessage());
		}

		return null;
	}

	@Override
	protected Object doInBackground(final Object... args) {
		return shareToSocials((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((byte[]) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
