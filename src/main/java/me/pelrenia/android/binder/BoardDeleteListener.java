/*
 * Callback for deleting a board question, given its message and row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardDeleteListener {
	public void onDelete(DataMessage message, BoardViewHolder itemViews);
}
