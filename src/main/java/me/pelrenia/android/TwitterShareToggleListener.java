package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import me.pelrenia.android.cam.ShareActivity;

/*
 * Toggle Twitter sharing on UI button click.
 */
class TwitterShareToggleListener implements View.OnClickListener {
  final ProfileActivity activity;

  TwitterShareToggleListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * This listener never writes true. Turning sharing on is left to ShareActivity, started with
   * autoStartTwitter, so the button and the preference stay off until that screen changes them.
   */
  public void onClick(View view) {
    // Get the current value from the shared preferences file
    boolean isEnabled = this.activity.socialPrefs.getBoolean("twitter", false);

    // If twitter wasn't already enabled, the user wants to open the sharing menu
    if(!isEnabled) {
      // Open the share screen with Twitter set to start automatically
      Intent intent = new Intent(this.activity.getApplicationContext(), ShareActivity.class);
      intent.putExtra("autoStartTwitter", true);
      this.activity.startActivity(intent);
      
      // Ship an analytics event recording the ON state
      this.activity.analytics.trackEvent("赤い糸TOP" , "選択" , "twitter", "ON");
    }
    // Otherwise, update the preferences file with false set for enabling, and replace the
    // image in the button
    else {
      // Update the image of the button
      ImageButton button = (ImageButton) this.activity.findViewById(R.id.btn_setting_twitter);
      // Only the off path changes the button. The commit below writes to disk at once, on the UI
      // thread.
      button.setImageResource(R.drawable.common_bt_off);
      
      // Update the shared preferences with a value of false for twitter enabled
      this.activity.socialEditor.putBoolean("twitter", false).commit();
      
      // Ship an analytics event recording the OFF state
      this.activity.analytics.trackEvent("赤い糸TOP" , "選択" , "twitter", "OFF");
    }
  }
}
