/*
 * Receives an action on a bound question row, along with its message and views.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface ProQuestionActionListener {
	public void onAction(DataMessage message, BoardViewHolder itemViews);
}
