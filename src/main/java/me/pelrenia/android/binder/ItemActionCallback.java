/*
 * Callback for a tap on either frame of a status row, passed its message and holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface ItemActionCallback {
    void onHereClick(DataMessage message, BoardViewHolder holder);
}
