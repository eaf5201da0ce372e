package me.pelrenia.android.camera.twitter;

import android.content.Context;
import android.os.AsyncTask;

import me.pelrenia.android.util.Logger;

/**
 * サインイン直後に、待っていた文をツイートする。
 */
class PendingTweetTask extends AsyncTask<String, Void, Void> {
	private final Context context;

	PendingTweetTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			TwitterHelper.postStatus(context.getSharedPreferences("socials", Context.MODE_PRIVATE), params[0]);
		} catch (Exception e) {
			Logger.logDebug("cs", "Twitter failed : " + e.toString());
		}
		return null;
	}
}
