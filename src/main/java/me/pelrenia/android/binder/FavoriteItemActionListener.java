/*
 * Receives taps on a favorite row or its detail button with the bound message.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface FavoriteItemActionListener {
    void onFavoriteNoticeClick(DataMessage message, BoardViewHolder views);
}
