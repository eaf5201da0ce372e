package me.pelrenia.android;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import me.pelrenia.android.cam.ShareActivity;

/*
 * Toggle Facebook sharing on UI button click.
 */
class FacebookShareToggleListener implements View.OnClickListener {
  final ProfileActivity activity;

  FacebookShareToggleListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * This listener never writes true. Turning sharing on is left to ShareActivity, started with
   * autoStartFacebook, so the button and the preference stay off until that screen changes them.
   */
  public void onClick(View view) {
    // Get the current value from the shared preferences file
    boolean isEnabled = this.activity.socialPrefs.getBoolean("facebook", false);

    // If facebook wasn't already enabled, the user wants to open sharing menus
    if(!isEnabled) {
      // Open the share screen with Facebook set to start automatically
      Intent intent = new Intent(this.activity.getApplicationContext(), ShareActivity.class);
      intent.putExtra("autoStartFacebook", true);
      this.activity.startActivity(intent);
      
      // Ship an analytics event recording the ON state
      this.activity.analytics.trackEvent("赤い糸TOP" , "選択" , "facebook", "ON");
    }
    // Otherwise, immediately write out false to the preferences file, and replace the image on the
    // button
    else {
      // Update the button image
      ImageButton button = (ImageButton) this.activity.findViewById(R.id.btn_setting_facebook);
      // Only the off path changes the button here.
      button.setImageResource(R.drawable.common_bt_off);
      
      // Write out false to shared preferences
      this.activity.socialEditor.putBoolean("facebook", false).commit();
      
      // Ship an analytics event recording the OFF state
      this.activity.analytics.trackEvent("赤い糸TOP" , "選択" , "facebook", "OFF");
    }
  }
}
