/*
 * Detail-button handler that makes the same onClipAction call as a row tap, so both paths reach
 * one callback.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ClipItemDetailClickListener implements View.OnClickListener {
    final ClipItemBinder owner;

    ClipItemDetailClickListener(ClipItemBinder c) { this.owner = c; }

    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onClipAction(owner.item, owner.views);
        }
    }
}
