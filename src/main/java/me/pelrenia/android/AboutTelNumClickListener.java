package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/*
 * Display telephone-number-specific information on click.
 */
class AboutTelNumClickListener implements View.OnClickListener {
  final ProfileActivity activity;
  
  AboutTelNumClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Ship an analytics event noting that the user opened the telephone number information
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "電話番号の扱いについて", null);
    
    // Open the telephone number usage instructions in a new activity
    Intent intent = new Intent(activity.getApplicationContext(), AboutTelNumActivity.class);
    activity.startActivity(intent);
  }
}
