/*
 * Callback for polling results; the poll runnables pass 1 for clips, 2 for boards and 3 for
 * favorites.
 */
package me.pelrenia.android.util;

public interface PollListener {

	public void onPollResult(int flag);
}
