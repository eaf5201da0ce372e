/*
 * Forwards taps to the owning binder's listener with its current message and views, and does
 * nothing while no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class AnniversaryItemClickListener implements View.OnClickListener {
    final AnniversaryItemBinder owner;

    AnniversaryItemClickListener(AnniversaryItemBinder c) {
        this.owner = c;
    }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onAnniversaryAction(owner.item, owner.views);
        }
    }
}
