/*
 * Checks off the UI thread whether a stored Twitter session can be restored from the private
 * "twitter_prefs" preferences. Then, on the UI thread, it either shows a signed-in toast or starts
 * PrepareRequestTokenActivity to begin sign-in. doInBackground passes its arguments to
 * checkTwitterSignedIn, and onPostExecute hands the result to onTwitterSignInChecked.
 */
package me.pelrenia.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import me.pelrenia.android.camera.twitter.PrepareRequestTokenActivity;
import me.pelrenia.android.camera.twitter.TwitterHelper;

class TwitterSignInTask extends AsyncTask {
	final TwitterToggleListener toggleListener;
	
	private final Context context;
	
	TwitterSignInTask(TwitterToggleListener toggleListener, Context context) {
		super();
		this.toggleListener = toggleListener;
		this.context = context;
	}
	
	/**
	 * The result is exactly what restoreSession reports, and params are ignored.
	 */
	protected Boolean checkTwitterSignedIn(Void... params) {
		SharedPreferences prefs = context.getSharedPreferences("twitter_prefs", Context.MODE_PRIVATE);
		
		if (TwitterHelper.restoreSession(prefs)) {
			return true;
		}
		
		return false;
	}
	
	protected void onTwitterSignInChecked(Boolean isSignedIn) {
		super.onPostExecute(isSignedIn);
		
		// isSignedIn is auto-unboxed here. It is never null, because checkTwitterSignedIn returns
		// only true or false.
		if (isSignedIn) {
			Toast.makeText(this.context, "You are signed to Twitter!", Toast.LENGTH_SHORT).show();
		} else {
			final Intent intent = new Intent(this.context, PrepareRequestTokenActivity.class);
			this.context.startActivity(intent);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return checkTwitterSignedIn((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onTwitterSignInChecked((Boolean)result);
	}
}
