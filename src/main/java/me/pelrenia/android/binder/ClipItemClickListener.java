/*
 * Forwards a row tap to the owner's listener with its current message and views, and does nothing
 * without a listener.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ClipItemClickListener implements View.OnClickListener {
    final ClipItemBinder owner;

    ClipItemClickListener(ClipItemBinder owner) {this.owner = owner;}

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onClipAction(owner.item, owner.views);
        }
    }
}
