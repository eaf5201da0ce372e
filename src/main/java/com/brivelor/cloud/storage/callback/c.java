package com.brivelor.cloud.storage.callback;

import com.brivelor.cloud.storage.KiiFile;

/**
 * Receives the results of the asynchronous KiiFile calls on the main thread; exception is null
 * when the call succeeded.
 */
public abstract class c extends KiiFileCallback {

    /**
     * Called when save has finished.
     */
    public void a(int token, KiiFile file, Exception exception) {
    }

    /**
     * Called while a body is uploaded or downloaded.
     */
    public void a(int token, KiiFileProgress progress) {
    }

    /**
     * Called when publish has finished, with the published URL.
     */
    public void a(int token, String url, KiiFile file, Exception exception) {
    }

    /**
     * Called when downloadFileBody has finished.
     */
    public void a(int token, Exception exception) {
    }

    @Override
    public void onSaved(int token, KiiFile file, Exception exception) {
        a(token, file, exception);
    }

    @Override
    public void onProgress(int token, KiiFileProgress progress) {
        a(token, progress);
    }

    @Override
    public void onPublished(int token, String url, KiiFile file, Exception exception) {
        a(token, url, file, exception);
    }

    @Override
    public void onDownloaded(int token, Exception exception) {
        a(token, exception);
    }
}
