/*
 * Forwards a row tap to onFavoriteNoticeClick with the owner's current message and views, and
 * skips the call while no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteItemBinder owner;

    FavoriteItemClickListener(FavoriteItemBinder c) {
        this.owner = c;
    }

    public void onClick(View v) {
        if (this.owner.actionListener != null) {
            this.owner.actionListener.onFavoriteNoticeClick(this.owner.item, this.owner.views);
        }
    }
}
