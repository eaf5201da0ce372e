/*
 * Callback for sharing a board question, given its message and row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardShareListener {
	public void onShare(DataMessage message, BoardViewHolder itemViews);
}
