/*
 * Receives anniversary row taps with the bound message and its view holder.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface AnniversaryItemActionListener {
    void onAnniversaryAction(DataMessage message, BoardViewHolder views);
}
