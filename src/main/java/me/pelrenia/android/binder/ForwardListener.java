/*
 * Callback for forwarding a message, given the message and its row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface ForwardListener {
	public void onForward(DataMessage message, BoardViewHolder itemViews);
}
