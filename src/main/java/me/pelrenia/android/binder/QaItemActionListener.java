/*
 * Receives taps on a Q&A row's answer button with the bound message.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface QaItemActionListener {
    void onQaAnswer(DataMessage message, BoardViewHolder views);
}
