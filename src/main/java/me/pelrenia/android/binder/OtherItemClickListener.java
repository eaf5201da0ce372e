/*
 * Handles taps on the partner frame of a status row and passes the binder's current message and
 * holder to onHereClick; without a callback, nothing happens.
 */
package me.pelrenia.android.binder;

import android.view.View;

class OtherItemClickListener implements View.OnClickListener {

    final MessageStatusItemBinder binder;

    OtherItemClickListener(MessageStatusItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onHereClick(binder.message, binder.holder);
        }
    }
}
