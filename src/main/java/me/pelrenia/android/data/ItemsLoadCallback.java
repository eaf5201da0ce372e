/*
 * Receives a group's detail list, or an error text when loading fails.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface ItemsLoadCallback {
    void onGroupDetailLoaded(List list);

    void onGroupDetailError(String error);
}
