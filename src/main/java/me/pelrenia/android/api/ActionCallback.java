/*
 * Callback with no payload, reporting only whether an operation succeeded or failed.
 */
package me.pelrenia.android.api;

public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
