/*
 * Receives a selected DataMessage, or an error text on failure.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

public interface ItemSelectListener {
    void onItem(DataMessage item);
    void onError(String error);
}
