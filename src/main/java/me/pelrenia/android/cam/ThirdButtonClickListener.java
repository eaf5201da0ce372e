/*
 * Forwards a click, with the tapped view unchanged, to the activity's mixiClickListener, so this
 * button acts as the mixi toggle.
 */
package me.pelrenia.android.cam;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
  final ShareActivity activity;
  
  ThirdButtonClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.mixiClickListener.onClick(v);
  }
}
