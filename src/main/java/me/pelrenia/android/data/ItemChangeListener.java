/*
 * Receives a changed DataMessage, or an error text when sending fails.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

public interface ItemChangeListener {
    void onItemChanged(DataMessage message);
    void onSendError(String error);
}
