/*
 * Receives a loaded item list, or an error text for group messages.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

public interface ArrayItemsListener {
    void onItems(ArrayList items);

    void onGroupMessagesError(String error);
}
