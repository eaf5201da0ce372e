package me.pelrenia.android.api;

import me.pelrenia.android.model2.FormField;

/*
 * Listener interface for API callbacks
 */
public interface ItemBatchListener {

    /**
     * Handed to CommentSaver.save by ItemOperations.processItems on every call.
     */
    public void onItem(FormField item);

    public void onBatchFailed();
}
