/*
 * Receives taps on a clip row or its detail button with the bound message.
 */
package me.pelrenia.android.binder;

import me.pelrenia.android.BoardViewHolder;
import me.pelrenia.android.model.DataMessage;

public interface ClipItemActionListener {
    void onClipAction(DataMessage message, BoardViewHolder views);
}
