/*
 * Forwards a detail click to the owning FavoriteItemBinder's action listener, passing its current
 * item and views; skips when none is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class FavoriteItemDetailClickListener implements View.OnClickListener {
    final FavoriteItemBinder owner;

    FavoriteItemDetailClickListener(FavoriteItemBinder c) { this.owner = c; }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onFavoriteNoticeClick(owner.item, owner.views);
        }
    }
}
