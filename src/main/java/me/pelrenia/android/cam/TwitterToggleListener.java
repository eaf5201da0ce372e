/*
 * Toggles Twitter sharing. A checked toggle is switched off and the twitter preference cleared. An
 * unchecked one opens PrepareRequestTokenActivity for sign-in, and this listener does not switch
 * it on. Each tap logs an ON or OFF event labelled camera or gallery.
 */
package me.pelrenia.android.cam;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import me.pelrenia.android.camera.twitter.PrepareRequestTokenActivity;

class TwitterToggleListener implements View.OnClickListener {
  final ShareActivity activity;
  
  TwitterToggleListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (this.activity.twitterToggle.isChecked()) {
      this.activity.twitterToggle.turnOff();
      this.activity.prefsEditor.putBoolean("twitter", false).commit();
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "twitter", "OFF");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "twitter", "OFF");
      }
    }
    else {
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "twitter", "ON");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "twitter", "ON");
      }

      Intent intent = new Intent(this.activity, PrepareRequestTokenActivity.class);
      if (this.activity.message != null) {
        // The pending message is passed through a static field; the intent carries no extras.
        PrepareRequestTokenActivity.pendingUrl = this.activity.message;
      }

      this.activity.startActivity(intent);
      // After 500 ms TwitterTokenRunnable sets the pending message again and asks
      // PrepareRequestTokenActivity.instance for a request token, if that instance exists.
      new Handler().postDelayed(new TwitterTokenRunnable(this), 500);
    }

  }
}
