/*
 * Callback that MessageStatusBinder's card tap fires with the bound message and view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface StatusActionListener {

	public void onStatusAction(DataMessage item, BoardViewHolder holder);
}
