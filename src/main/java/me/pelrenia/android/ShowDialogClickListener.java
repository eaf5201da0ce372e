/*
 * Asks the held AnniversaryActivity, through the platform's showDialog, to show its dialog with id
 * 1 whenever the attached view is clicked.
 */
package me.pelrenia.android;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
  final AnniversaryActivity activity;
  
  ShowDialogClickListener(AnniversaryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Show the date dialog
    activity.showDialog(1);
  }
}
