/*
 * Callback for replying to a message, given the message and its row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface ReplyListener {
	public void onReply(DataMessage message, BoardViewHolder itemViews);
}
