/*
 * Forwards a click, with the tapped view unchanged, to the activity's facebookClickListener, so
 * this button acts as the Facebook toggle.
 */
package me.pelrenia.android.cam;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
  final ShareActivity activity;
  
  FirstButtonClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.facebookClickListener.onClick(v);
  }
}
