package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/*
 * Open the activity for selecting password options.
 */
class PasswordOptionsClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  PasswordOptionsClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Sends no analytics event, unlike the other links on this screen.
   */
  public void onClick(View v) {
    // Open the password options activity
    Intent intent = new Intent(activity.getApplicationContext(), PasswordOptionsActivity.class);
    activity.startActivity(intent);
  }
}
