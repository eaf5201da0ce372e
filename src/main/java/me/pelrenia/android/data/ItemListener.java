/*
 * Receives one DataMessage; there is no error method.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.DataMessage;

public interface ItemListener {
    void onItem(DataMessage data);
}
