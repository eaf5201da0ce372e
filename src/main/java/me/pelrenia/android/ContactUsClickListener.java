package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/*
 * Show the "contact us" activity on click.
 */
class ContactUsClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  ContactUsClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Ship an analytics event noting that the contact us click was made
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "お問合せフォームへ", null);
    
    // Open the contact us activity
    Intent intent = new Intent(activity.getApplicationContext(), ContactUsActivity.class);
    // Request code 101 comes back to the activity's onActivityResult. Keep it distinct from the
    // other codes that activity uses.
    activity.startActivityForResult(intent, 101);
  }
}
