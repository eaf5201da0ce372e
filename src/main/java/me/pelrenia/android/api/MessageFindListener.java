/*
 * Receives MessageFinder's first match, or onFindFailed on no match or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage;

public interface MessageFindListener {
	public void onFound(DataMessage m);
	public void onFindFailed();
}
