/*
 * Requests the Facebook profile through the shared static facebookSession in the background,
 * stores the username found in it as facebookId and sets the facebook preference. Back on the UI
 * thread it switches the Facebook toggle on. When autoStartFacebook is set, it shares the pending
 * message and finishes the activity. Request errors are only printed, so the UI steps run either
 * way.
 */
package me.pelrenia.android.cam;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.question.ShowAnswerWebActivity;
import me.pelrenia.android.util.Logger;

class FacebookIdTask extends AsyncTask {
  final ShareActivity activity;
  
  FacebookIdTask(ShareActivity activity) {
    this.activity = activity;
  }
  
  protected void handleResult(byte[] result) {
    super.onPostExecute(result);
    // The toggle is switched on whether or not the id lookup succeeded.
    this.activity.facebookToggle.turnOn();
    if (this.activity.autoStartFacebook) {
      if (this.activity.message != null) {
        // The message goes in as the first argument, with empty strings for the other five.
        ShowAnswerWebActivity.shareAll(this.activity.message, "", "", "", "", "");
      }

      this.activity.finish();
    }

  }
  
  protected byte[] fetchFacebookId(String[] params) {
    try {
      String profile = ShareActivity.facebookSession.request("me");
      Logger.logDebug("cs", "facebook me : " + profile);
      // keep the last "username" value found in the profile JSON
      Matcher matcher = Pattern.compile("\"username\":\"(.*?)\",").matcher(profile);
      // Stays empty when nothing matches, and that empty value is what gets saved.
      String id = "";
      while (matcher.find()) {
        id = matcher.group(1);
      }
      Logger.logDebug("cs", "facebookId : " + id);
      this.activity.prefsEditor.putString("facebookId", id).commit();
    }
    catch(MalformedURLException e) {
      e.printStackTrace();
    }
    catch(IOException e) {
      e.printStackTrace();
    }

    // Runs after both the success and the caught-error paths, so the facebook preference ends up
    // true either way.
    this.activity.prefsEditor.putBoolean("facebook", true).commit();
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.fetchFacebookId((String[])params);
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
