/*
 * Opens the activity's context menu for the clicked view on a plain click. The view is registered
 * only around openContextMenu, so afterwards it has no long-press menu.
 */
package me.pelrenia.android.cover;

import android.view.View;

class OpenMenuListener implements View.OnClickListener {
	final CoverActivity activity;

	OpenMenuListener( CoverActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerForContextMenu(v);
		activity.openContextMenu(v);
		activity.unregisterForContextMenu(v);
	}
}
