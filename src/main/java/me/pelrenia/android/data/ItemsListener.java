/*
 * Receives a loaded list, or an error text for anniversaries.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface ItemsListener {
    void onItems(List list);

    void onAnniversariesError(String error);
}
