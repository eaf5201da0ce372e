/*
 * Receives a loaded page of messages and the hasMore flag from MessageListTask.
 */
package me.pelrenia.android.util;

import java.util.List;

public interface MessagesListener {
	public void onMessagesLoaded(boolean hasMore, List result);
}
