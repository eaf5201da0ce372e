/*
 * Toggles mixi sharing. A checked toggle is switched off and the mixi preference cleared. An
 * unchecked one opens the mixi login, and this listener does not switch it on. Each tap logs an ON
 * or OFF event labelled camera or gallery.
 */
package me.pelrenia.android.cam;

import android.view.View;

class MixiToggleListener implements View.OnClickListener {
  final ShareActivity activity;
  
  MixiToggleListener(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.mixiToggle.isChecked()) {
      this.activity.mixiToggle.turnOff();
      this.activity.prefsEditor.putBoolean("mixi", false).commit();
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "mixi", "OFF");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "mixi", "OFF");
      }
    }
    else {
      if (this.activity.fromCamera) {
        this.activity.tracker.trackEvent("ボードカメラシェアする", "選択", "mixi", "ON");
      }
      else {
        this.activity.tracker.trackEvent("ボードギャラリーシェアする", "選択", "mixi", "ON");
      }

      // The login goes through the shared static mixiSession, not through an object owned by this
      // activity.
      ShareActivity.mixiSession.showLogin();
    }

  }
}
