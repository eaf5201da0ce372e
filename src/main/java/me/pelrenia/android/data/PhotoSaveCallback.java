/*
 * Last step of the photo chain. When the group attribute update succeeds, the saved message is
 * handed to the caller's onItemChanged, and a group update error becomes onSendError.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

class PhotoSaveCallback implements CompletionCallback {

    final PhotoAppendCallback parent;
    private final ItemChangeListener callback;
    private final DataMessage message;

    PhotoSaveCallback(PhotoAppendCallback parent, ItemChangeListener callback, DataMessage message) {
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
