package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.util.Preferences;

/*
 * Toggle push-notifications on/off when the user clicks the button.
 */
class NotificationToggleListener implements View.OnClickListener {
  final NotificationSettingsActivity activity;

  NotificationToggleListener(NotificationSettingsActivity activity) {
    this.activity = activity;
  }

  /**
   * push_enable counts as on when it was never stored, so the first click turns notifications off.
   * Each branch writes the preference first, then tells the server, then updates the icon.
   */
  public void onClick(View v) {
    // If push notifications were on before, the user intends to turn them off
    if(Preferences.getBooleanOrDefault(activity, "push_enable", true)) {
      // Update the shared preference
      Preferences.commitBoolean(activity, "push_enable", false);
      
      // The third argument is the inverse of push_enable: true here, where push_enable has just
      // become false.
      CoupleMapper.updatePushSetting(activity.callback, activity.userId, true);

      // Update the image icon to show push notifications are disabled
      activity.pushButton.setBackgroundResource(R.drawable.common_bt_off);
      
      // Ship an analytics event
      activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定","選択","プッシュ通知","OFF");
      
      // Update the rest of the activity to reflect this
      activity.refreshToggles();
      
    // If push notifications were off before, the user intends to turn them on  
    } else {
      // Update the shared preference
      Preferences.commitBoolean(activity, "push_enable", true);

      // false here, matching push_enable now being true.
      CoupleMapper.updatePushSetting(activity.callback, activity.userId, false);

      // Reset the image icon to show push notifications are enabled
      activity.pushButton.setBackgroundResource(R.drawable.common_bt_on);
      
      // Ship an analytics event
      activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定","選択","プッシュ通知","ON");
      
      // Update the rest of the activity to reflect this
      activity.refreshToggles();
    }
  }
}
