/*
 * Callback for a tap on a fortune couple row or its detail button.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface MessageClickCallback {
    void onItemClick(DataMessage message, BoardViewHolder holder);
}
