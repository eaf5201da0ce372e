/*
 * Passes the result of a group update on to an ItemChangeListener. Success reports the message as
 * changed, and a group update error becomes a send error with the same text.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

class MessageAppendDoneCallback implements CompletionCallback {

    final MessageAppendCallback parent;
    private final ItemChangeListener callback;
    private final DataMessage message;

    MessageAppendDoneCallback(MessageAppendCallback parent, ItemChangeListener callback, DataMessage message) {
        this.parent = parent;
        this.callback = callback;
        this.message = message;
    }


    @Override
    public void onSuccess() {
        this.callback.onItemChanged(message);
    }

    @Override
    public void onGroupUpdateError(String s) {
        this.callback.onSendError(s);
    }
}
