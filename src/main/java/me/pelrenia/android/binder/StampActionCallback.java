/*
 * Callback for a tap on an illust row's layout, passed its message and holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface StampActionCallback {
    void onStampClick(DataMessage message, BoardViewHolder holder);
}
