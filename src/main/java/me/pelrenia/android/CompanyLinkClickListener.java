package me.pelrenia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/*
 * Open the Android web browser when the company link is clicked.
 */
class CompanyLinkClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  CompanyLinkClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Ship an analytics event noting the click
    activity.analytics.trackEvent("赤い糸TOP" , "クリック" , "運営会社", null);
    
    // Open the Android web browser
    Uri uri = Uri.parse(activity.getString(R.string.company_url));
    // Opens whichever app handles the URI. If no app handles it, startActivity throws
    // ActivityNotFoundException.
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
