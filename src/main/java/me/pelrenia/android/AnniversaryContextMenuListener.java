/*
 * Turns a plain click on a view into opening the anniversary activity's context menu for that
 * view.
 */
package me.pelrenia.android;

import android.view.View;

class AnniversaryContextMenuListener implements View.OnClickListener {

    final AnniversaryActivity parent;

    AnniversaryContextMenuListener(AnniversaryActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        this.parent.registerForContextMenu(view);
        this.parent.openContextMenu(view);
        // Unregistering right after opening means a long press on the view no longer shows the
        // menu.
        this.parent.unregisterForContextMenu(view);
    }
}
