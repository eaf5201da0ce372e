/*
 * Signals success, or failure with a reason; AnswerUploader passes an empty reason.
 */
package me.pelrenia.android.data;

public interface SyncListener {
    void onSuccess();
    void onFailure(String reason);
}
