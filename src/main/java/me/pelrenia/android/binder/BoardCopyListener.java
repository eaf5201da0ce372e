/*
 * Callback for copying a board question, given its message and row views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardCopyListener {
	public void onCopy(DataMessage message, BoardViewHolder itemViews);
}
