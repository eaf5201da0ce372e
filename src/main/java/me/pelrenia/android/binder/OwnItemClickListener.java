/*
 * Handles taps on the user's own frame of a status row with the same onHereClick call as the
 * partner frame; without a callback, nothing happens.
 */
package me.pelrenia.android.binder;

import android.view.View;

class OwnItemClickListener implements View.OnClickListener {

    final MessageStatusItemBinder binder;

    OwnItemClickListener(MessageStatusItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onHereClick(binder.message, binder.holder);
        }
    }
}
