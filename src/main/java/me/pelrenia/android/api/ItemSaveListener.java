package me.pelrenia.android.api;

import me.pelrenia.android.model2.FormField;

/*
 * Listener interface for API callbacks
 */
public interface ItemSaveListener {

    /**
     * Handed to CommentLookup.lookup by ItemOperations.saveItem on every call.
     */
    public void onItemSaved(FormField item);

    public void onSaveFailed();
}
