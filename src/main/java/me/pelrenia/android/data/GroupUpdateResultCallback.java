/*
 * Last link of the save chain. Once the feed update succeeds, it reports the saved message, not
 * anything from the update, to the original listener. An update error is forwarded as it came.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

class GroupUpdateResultCallback implements CompletionCallback {

    final GroupUpdateCallback parent;
    private final ItemChangeListener callback;
    private final DataMessage message;

    GroupUpdateResultCallback(GroupUpdateCallback parent, ItemChangeListener callback, DataMessage message) {
        this.parent = parent;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        // 保存したメッセージを返す
        callback.onItemChanged(message);
    }

    @Override
    public void onGroupUpdateError(String error) {
        callback.onSendError(error);
    }
}
