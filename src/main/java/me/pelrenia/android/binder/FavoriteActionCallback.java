/*
 * Callback invoked with the bound message and holder when a favorite-action row or its detail
 * button is clicked.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface FavoriteActionCallback {
	void onDetailAction( DataMessage item, BoardViewHolder viewHolder );
}
