/*
 * Passes a tap on an illust layout to the binder's callback with its current message and holder;
 * ignored when no callback is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class StampClickListener implements View.OnClickListener {

    final StampItemBinder binder;

    StampClickListener(StampItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onStampClick(binder.message, binder.holder);
        }
    }
}
