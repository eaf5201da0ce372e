/*
 * Callback that BoardItemBinder's detail button fires with the bound message and view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardActionListener {

	public void onActionClick(DataMessage item, BoardViewHolder holder);
}
