package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.model.FortuneEnableUpdateTask;

/*
 * Toggle the fortune enabled flag when the fortune button is clicked.
 */
class FortuneToggleListener implements View.OnClickListener {
  final ProfileActivity activity;

  FortuneToggleListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Flips activity.fortuneEnabled, not a stored preference, and the server gets the new value.
   */
  public void onClick(View v) {
    // Update the UI, ship an analytics event, and store the desired fortune enabled in a field
    activity.fortuneButton.setBackgroundResource(0);

    if(activity.fortuneEnabled) {
      activity.fortuneEnabled = false;

      activity.fortuneButton.setBackgroundResource(R.drawable.common_bt_off);
      activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "占い情報の配信", "OFF");
    } else {
      activity.fortuneEnabled = true;

      activity.fortuneButton.setBackgroundResource(R.drawable.common_bt_on);
      activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "占い情報の配信", "ON");
    }

    // Set the fields for the update and then write them to the server
    activity.partnerMode = true;
    activity.edited = true;

    FortuneEnableUpdateTask task = new FortuneEnableUpdateTask(activity, activity.coupleId, activity.userId);
    task.setEnabled(activity.fortuneEnabled);
    task.execute(new Void[0]);
  }
}
