/*
 * Callback used for replying to a board question, given its message and row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardEditListener {
	public void onEdit(DataMessage message, BoardViewHolder itemViews);
}
