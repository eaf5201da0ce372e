/*
 * Receives a loaded list of messages, or onLoadFailed when loading fails.
 */
package me.pelrenia.android.api;

import java.util.List;

public interface MessageListListener {
	public void onLoaded(List list);
	public void onLoadFailed();
}
