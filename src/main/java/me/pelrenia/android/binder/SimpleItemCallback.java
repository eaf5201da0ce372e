/*
 * Callback that a simple row's go button invokes with the bound message and its view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface SimpleItemCallback {
    void onProAnswerClick(DataMessage item, BoardViewHolder viewHolder);
}
