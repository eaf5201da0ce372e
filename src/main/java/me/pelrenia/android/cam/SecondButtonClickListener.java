/*
 * Forwards a click, with the tapped view unchanged, to the activity's twitterClickListener, so
 * this button acts as the Twitter toggle.
 */
package me.pelrenia.android.cam;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
  final ShareActivity activity;
  
  SecondButtonClickListener(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    this.activity.twitterClickListener.onClick(v);
  }
}
