/*
 * Forms the first link of a save chain. When the first step succeeds, it saves the held message
 * through owner.saveMessage with a GroupUpdateCallback, which updates the feed and finally reports
 * to the original listener. The item passed to onItemChanged is not used; the message given at
 * construction is the one saved.
 */
package me.pelrenia.android.data;

import android.content.Context;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Feed;

class ChainedSaveCallback implements ItemChangeListener {

    final KiiApiClient owner;
    private final ItemChangeListener callback;
    private final DataMessage message;
    private final Feed group;
    private final Context context;

    ChainedSaveCallback(KiiApiClient owner, ItemChangeListener callback, DataMessage message, Feed group, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.message = message;
        this.group = group;
        this.context = context;
    }

    @Override
    public void onSendError(String error) {
        // 元のエラー内容は渡さず、空文字で通知する
        callback.onSendError("");
    }

    @Override
    public void onItemChanged(DataMessage item) {
        owner.saveMessage(message, new GroupUpdateCallback(this, callback, group, context));
    }
}
