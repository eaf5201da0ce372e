package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiFile;

/**
 * Receives the progress and the results of asynchronous KiiFile calls. Every method does nothing
 * by default; exception is null when the call succeeded.
 */
public abstract class KiiFileCallback {

    public void onStarted(int token) {
    }

    public void onSaved(int token, KiiFile file, Exception exception) {
    }

    /**
     * Called while a body is uploaded or downloaded.
     */
    public void onProgress(int token, KiiFileProgress progress) {
    }

    public void onRefreshed(int token, KiiFile file, Exception exception) {
    }

    public void onDeleted(int token, Exception exception) {
    }

    public void onMovedToTrash(int token, KiiFile file, Exception exception) {
    }

    public void onRestoredFromTrash(int token, KiiFile file, Exception exception) {
    }

    /**
     * @param url the published URL, or null on failure.
     */
    public void onPublished(int token, String url, KiiFile file, Exception exception) {
    }

    public void onDownloaded(int token, Exception exception) {
    }

    public void onCancelled(int token) {
    }
}
