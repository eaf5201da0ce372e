/*
 * Forwards the outcome of the answer save to the VoidListener: a send error passes its text to
 * onQaUpdateError, and a changed item triggers onSuccess while the item itself is ignored.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

class QaAnswerSaveCallback implements ItemChangeListener {
    final NewQaAnswerCallback outer;
    private final VoidListener callback;

    QaAnswerSaveCallback(NewQaAnswerCallback newQaAnswerCallback, VoidListener callback) {
        this.outer = newQaAnswerCallback;
        this.callback = callback;
    }

    @Override
    public void onSendError(String errorMessage) {
        callback.onQaUpdateError(errorMessage);
    }

    @Override
    public void onItemChanged(DataMessage item) {
        callback.onSuccess();
    }
}
