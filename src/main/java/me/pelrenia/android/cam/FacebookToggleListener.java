/*
 * Toggles Facebook sharing. A checked toggle is switched off at once and the facebook preference
 * cleared. An unchecked one starts authorization, and this listener does not switch it on. Each
 * tap logs an ON or OFF event labelled camera or gallery.
 */
package me.pelrenia.android.cam;

import android.view.View;

class FacebookToggleListener implements View.OnClickListener {
  final ShareActivity activity;
  
  FacebookToggleListener(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.facebookToggle.isChecked()) {
      this.activity.facebookToggle.turnOff();
      this.activity.prefsEditor.putBoolean("facebook", false).commit();
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "facebook", "OFF");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "facebook", "OFF");
      }
    }
    else {
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "facebook", "ON");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "facebook", "ON");
      }
      // Authorization uses the activity's facebookPermissions, and FacebookLoginCallback handles
      // its outcome.
      ShareActivity.facebookSession.authorize(this.activity, this.activity.facebookPermissions, new FacebookLoginCallback(this.activity));
    }
  }
}
