/*
 * Sends a tap on a bubble layout to the binder's callback as the primary action, with the message
 * and holder the binder last stored; ignored without a callback.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BubblePrimaryClickListener implements View.OnClickListener {

    final BubbleItemBinder binder;

    BubblePrimaryClickListener(BubbleItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onPrimaryAction(binder.message, binder.holder);
        }
    }
}
