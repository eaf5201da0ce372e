/*
 * Opens InquiryActivity from the settings screen for a result, using request code 999, which the
 * settings activity receives back when the inquiry screen returns.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class InquiryClickListener implements android.view.View.OnClickListener {
  InquiryClickListener(final SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  public void onClick(final View v) {
    final Intent i = new Intent(activity, InquiryActivity.class);
    activity.startActivityForResult(i, 999);
  }

  private final SettingActivity activity;
}
