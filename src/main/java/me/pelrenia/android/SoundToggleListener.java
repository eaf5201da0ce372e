/*
 * Toggles the notification sound preference on the settings screen, but only while push
 * notifications are enabled; it saves the new value, swaps the button background to match, and
 * logs the choice.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.util.Preferences;

class SoundToggleListener implements View.OnClickListener {
    final NotificationSettingsActivity activity;

    SoundToggleListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both preferences count as true when unset, so on a fresh install the first tap turns
        // sound off; with push off the tap does nothing.
        if (Preferences.getBooleanOrDefault(activity, "push_enable", true)) {
            if (Preferences.getBooleanOrDefault(activity, "sound_enable", true)) {
                Preferences.commitBoolean(activity, "sound_enable", false);
                activity.soundButton.setBackgroundResource(R.drawable.common_bt_off);
                activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定", "選択", "音での通知設定", "OFF");
            }
            else {
                Preferences.commitBoolean(activity, "sound_enable", true);
                activity.soundButton.setBackgroundResource(R.drawable.common_bt_on);
                activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定", "選択", "音での通知設定", "ON");
            }
        }
    }
}
