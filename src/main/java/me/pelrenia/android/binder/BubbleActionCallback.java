/*
 * Callback for the two tap targets of a bubble row: BubbleItemBinder calls the primary action for
 * the layout and the secondary action for stamp images.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface BubbleActionCallback {
    void onPrimaryAction(DataMessage message, BoardViewHolder holder);
    void onSecondaryAction(DataMessage message, BoardViewHolder holder);
}
