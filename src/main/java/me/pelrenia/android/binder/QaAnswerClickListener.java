/*
 * Forwards a tap on the answer button to onQaAnswer with the owner's message and views, if a
 * listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class QaAnswerClickListener implements View.OnClickListener {
    final QaItemBinder owner;

    QaAnswerClickListener(QaItemBinder b) {
        this.owner = b;
    }

    public void onClick(View v) {
        if (owner.actionListener != null)
            owner.actionListener.onQaAnswer(owner.item, owner.views);
    }
}
