/*
 * Signals success, or failure with a reason.
 */
package me.pelrenia.android.data;

public interface StatusListener {
    void onSuccess();
    void onError(String reason);
}
