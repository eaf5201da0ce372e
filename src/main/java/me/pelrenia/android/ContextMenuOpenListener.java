package me.pelrenia.android;

import android.view.View;

/*
 * Open the context menu for the associated activity on click.
 */
class ContextMenuOpenListener implements View.OnClickListener {
  final ProfileActivity activity;

  ContextMenuOpenListener(ProfileActivity activity) {
    this.activity = activity;
  }

  /**
   * Registering only around openContextMenu stops a long press on the view from opening the menu
   * on its own.
   */
  public void onClick(View v) {
    // Register, open, and unregister the context menu
    activity.registerForContextMenu(v);
    activity.openContextMenu(v);
    activity.unregisterForContextMenu(v);
  }
}
