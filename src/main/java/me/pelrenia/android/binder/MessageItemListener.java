/*
 * Callback for an item action that carries the message, the related UserProfile and the row's view
 * holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;

public interface MessageItemListener {

	public void onItemAction(DataMessage item, UserProfile user, BoardViewHolder holder);
}
