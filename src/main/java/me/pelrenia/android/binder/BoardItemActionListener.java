/*
 * Receives profile taps on an anniversary board entry with its message and view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BoardItemActionListener {
    void onAnniversaryProfileClick(DataMessage message, BoardViewHolder views);
}
