/*
 * Callback that JoinItemBinder's listeners fire with the bound message and view holder on a tap.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface JoinActionListener {

	public void onJoinAction(DataMessage item, BoardViewHolder holder);
}
