package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.model.FurupataEnableUpdateTask;
import me.pelrenia.android.util.Preferences;

/*
 * Make a click toggle.
 * The toggle button shifts from "on" to "off" and then back again.
 */
class FurupataToggleListener implements View.OnClickListener {
  final ProfileActivity activity;

  FurupataToggleListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * The preference, button and analytics change at once in either branch. The server update after
   * the branches runs for both.
   */
  public void onClick(View v) {
    // Read whether the shake feature is currently enabled
    boolean shakeEnabled = Preferences.getBooleanOrFalse(activity, "furupata_enable");

    // If shake was on, update the displayed value, shared preferences, and analytics
    if(shakeEnabled) {
      // Update the shared preferences
      Preferences.commitBoolean(activity, "furupata_enable", false);

      // The background is cleared before the new drawable is set.
      activity.furupataButton.setBackgroundResource(0);
      activity.furupataButton.setBackgroundResource(R.drawable.common_bt_off);

      activity.analytics.trackEvent("赤い糸TOP" , "選択" , "ふるパタメッセージ", "OFF");
    }
    // Otherwise, update the same things, but do the reverse
    else {
      Preferences.commitBoolean(activity, "furupata_enable", true);

      activity.furupataButton.setBackgroundResource(0);
      activity.furupataButton.setBackgroundResource(R.drawable.common_bt_on);
      
      activity.analytics.trackEvent("赤い糸TOP" , "選択" , "ふるパタメッセージ", "ON");
    }
    
    // Finally, update the server with the new status
    FurupataEnableUpdateTask task = new FurupataEnableUpdateTask(activity, activity.coupleId, activity.userId);
    // Sends the inverse of the value read at the top, which is the value both branches just stored
    // locally.
    task.setFurupataEnabled(shakeEnabled ? false : true);
    task.execute(new Void[0]);
  }
}
