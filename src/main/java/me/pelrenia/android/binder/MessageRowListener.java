package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

/**
 * Receives the bound message and row views when a text row is tapped.
 */
public interface MessageRowListener {
	public void onRowAction(DataMessage message, BoardViewHolder itemViews);
}
