/*
 * Signals that a refresh finished, or failed with a reason.
 */
package me.pelrenia.android.data;

public interface RefreshCallback {
    void onDone();
    void onError(String reason);
}
