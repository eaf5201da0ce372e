/*
 * Passes a tap to the binder's callback with the message and holder the binder last stored; with
 * no callback set, nothing happens.
 */
package me.pelrenia.android.binder;

import android.view.View;

class MessageClickListener implements View.OnClickListener {

    final MessageItemBinder binder;

    MessageClickListener(MessageItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onItemClick(binder.message, binder.holder);
        }
    }
}
