/*
 * Signals that an operation finished, or failed with an error message.
 */
package me.pelrenia.android.data;

public interface DoneListener {
    void onDone();
    void onError(String message);
}
