/*
 * Forwards a row button click to the QuestionItemView's listener with its question and holder,
 * both read at click time. It does nothing when no listener is set.
 */
package me.pelrenia.android.question;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final QuestionItemView owner;

    ItemClickListener(QuestionItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onQuestionClick(owner.question, owner.binding);
        }
    }
}
