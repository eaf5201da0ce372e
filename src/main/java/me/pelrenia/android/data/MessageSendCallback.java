/*
 * First step of sending a message with a feed update. When the earlier operation reports success,
 * the stored message is saved through the service and MessageAppendCallback continues the chain.
 * Errors are passed to the caller unchanged.
 */
package me.pelrenia.android.data;

import android.content.Context;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;

class MessageSendCallback implements ItemChangeListener {

    final KiiApiClient service;
    private final ItemChangeListener callback;
    private final Feed couple;
    private final Context context;
    private final DataMessage message;

    MessageSendCallback(KiiApiClient service, ItemChangeListener callback, DataMessage message, Feed couple, Context context) {
        this.service = service;
        this.callback = callback;
        this.message = message;
        this.couple = couple;
        this.context = context;
    }

    @Override
    public void onSendError(String s) {
        this.callback.onSendError(s);
    }

    @Override
    public void onItemChanged(DataMessage t) {
        // The DataMessage t from the previous step is ignored; the message given at construction
        // is the one saved.
        service.saveMessage(this.message, new MessageAppendCallback(MessageSendCallback.this, this.callback, this.couple, this.context));
    }
}
