/*
 * Callback interface with one no-argument method, onDone, for completion notices.
 */
package me.pelrenia.android.view;

public interface ActionCallback {
    void onDone();
}
