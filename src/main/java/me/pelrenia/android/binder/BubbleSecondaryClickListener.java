/*
 * Sends a tap on a bubble stamp image to the binder's callback as the secondary action, with the
 * binder's current message and holder; ignored without a callback.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BubbleSecondaryClickListener implements View.OnClickListener {

    final BubbleItemBinder binder;

    BubbleSecondaryClickListener(BubbleItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onSecondaryAction(binder.message, binder.holder);
        }
    }
}
