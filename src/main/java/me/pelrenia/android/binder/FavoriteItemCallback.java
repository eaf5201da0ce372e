/*
 * Callback that a favorite row's click invokes with the bound message, its ad profile and the view
 * holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;

public interface FavoriteItemCallback {
	void onFavoriteAction(DataMessage item, UserProfile adInfo, BoardViewHolder views);
}
