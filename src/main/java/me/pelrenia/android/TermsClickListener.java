package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/*
 * Show Terms of Service and Use on click.
 */
class TermsClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  TermsClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Ship an analytics event for the Terms of Service click
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "利用規約", null);
    
    // Open the Terms of Service and Use activity
    Intent intent = new Intent(activity.getApplicationContext(), TermsActivity.class);
    // The extra goes to TermsActivity. The activity is started from the activity, so no NEW_TASK
    // flag is needed.
    intent.putExtra("fromProfile", true);
    activity.startActivity(intent);
  }
}
