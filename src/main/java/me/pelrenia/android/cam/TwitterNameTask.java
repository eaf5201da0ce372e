package me.pelrenia.android.cam;

import android.os.AsyncTask;
import android.os.Handler;

import me.pelrenia.android.camera.twitter.TwitterHelper;

/**
 * Restores the stored Twitter session in the background and saves its screen name as
 * "twitterName". If that succeeds, it then turns the Twitter toggle on.
 */
class TwitterNameTask extends AsyncTask {
  final ShareActivity activity;
  
  TwitterNameTask(ShareActivity activity) {
    this.activity = activity;
  }
  
  protected void handleResult(byte[] result) {
    super.onPostExecute(result);
    if (result == null) {
      return;
    }
    this.activity.twitterToggle.turnOn();
    if ((this.activity.autoStartTwitter)) {
      // With autoStartTwitter set, the share screen closes 500 ms after the toggle turns on.
      new Handler().postDelayed(new FinishDelayRunnable(this), 500);
    }

  }
  
  /**
   * Any failure is only printed and returns null, so handleResult leaves the toggle off. Returns an empty array on success.
   */
  protected byte[] fetchTwitterName(String[] params) {
    try {
      if (TwitterHelper.restoreSession(this.activity.prefs)) {
        String screenName = TwitterHelper.fetchScreenName(this.activity.prefs);
        this.activity.prefsEditor.putString("twitterName", screenName).commit();
        return new byte[0];
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.fetchTwitterName((String[])params);
  }

  @Override
  protected void onPostExecute(Object obj) {
    this.handleResult((byte[])obj);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
}
