/*
 * Receives the outcome of a group-detail load: a result or a cancellation.
 */
package me.pelrenia.android.data;

public interface GroupDetailCallback {
    void onResult(GroupDetailResult result);

    void onCancelled();
}
