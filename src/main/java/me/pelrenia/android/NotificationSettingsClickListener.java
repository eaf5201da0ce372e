package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/*
 * Launch notification settings UI component on click.
 */
class NotificationSettingsClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  NotificationSettingsClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * The analytics event is sent before the settings screen opens.
   */
  public void onClick(View v) {
    // Ship an analytics event for the notification settings click
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "プッシュ設定", null);
    
    // Open the Notification Settings activity
    Intent intent = new Intent(activity.getApplicationContext(), NotificationSettingsActivity.class);
    activity.startActivity(intent);
  }
}
