/*
 * Receives a group-list load outcome, or notice that the load was cancelled.
 */
package me.pelrenia.android.data;

public interface GroupListCallback {
	void onResult(GroupListResult result);
	void onCancelled();
}
