/*
 * Signals success, or an error text through onQaUpdateError.
 */
package me.pelrenia.android.data;

public interface VoidListener {
    void onSuccess();

    void onQaUpdateError(String message);
}
