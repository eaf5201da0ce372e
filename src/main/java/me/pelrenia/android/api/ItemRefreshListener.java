package me.pelrenia.android.api;

import me.pelrenia.android.model2.FormField;

/*
 * Listener interface for API callbacks
 */
public interface ItemRefreshListener {

    /**
     * Handed to CommentUpdater.updateComment by ItemOperations.refreshItem on every call.
     */
    public void onItemRefreshed(FormField item);

    public void onRefreshFailed();
}
