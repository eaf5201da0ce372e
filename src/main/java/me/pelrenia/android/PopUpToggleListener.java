/*
 * Toggles the message preview preference on the notification settings screen, but only while push
 * notifications are enabled; it saves the new value, swaps the button background to match, and
 * logs the choice.
 */
package me.pelrenia.android;

import android.view.View;

import me.pelrenia.android.util.Preferences;

class PopUpToggleListener implements View.OnClickListener {
    final NotificationSettingsActivity activity;

    PopUpToggleListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both preferences count as true when unset, so on a fresh install the first tap turns
        // preview off; with push off the tap does nothing.
        if (Preferences.getBooleanOrDefault(activity, "push_enable", true)) {
            if (Preferences.getBooleanOrDefault(activity, "preview_enable", true)) {
                Preferences.commitBoolean(activity, "preview_enable", false);
                activity.popUpButton.setBackgroundResource(R.drawable.common_bt_off);
                activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定", "選択", "テキストメッセージプレビュー機能", "OFF");
            }
            else {
                Preferences.commitBoolean(activity, "preview_enable", true);
                activity.popUpButton.setBackgroundResource(R.drawable.common_bt_on);
                activity.notificationRepository.trackEvent("赤い糸プッシュ通知設定", "選択", "テキストメッセージプレビュー機能", "ON");
            }
        }
    }
}
