/*
 * Receives a QA load result, or notice that the load was cancelled.
 */
package me.pelrenia.android.data;

public interface QaCallback {
	void onResult(QaLoadResult result);
	void onCancelled();
}
