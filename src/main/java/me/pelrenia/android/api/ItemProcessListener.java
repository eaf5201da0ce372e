package me.pelrenia.android.api;

/*
 * Listener interface for API callbacks
 */
public interface ItemProcessListener {

    /**
     * Receives the outcome of processItem, passed to ConversationDeleter.delete.
     */
    public void onDone();

    public void onProcessFailed();
}
