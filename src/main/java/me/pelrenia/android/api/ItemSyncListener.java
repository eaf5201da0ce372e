package me.pelrenia.android.api;

import me.pelrenia.android.model2.FormField;

/*
 * Listener interface for API callbacks
 */
public interface ItemSyncListener {

    /**
     * Handed to MessageHideUpdater.findAndHide by ItemOperations.syncItem on every call.
     */
    public void onItemSynced(FormField item);

    public void onSyncFailed();
}
