/*
 * Callback for the message upload started by GroupRefreshListener; both its error and its result
 * methods do nothing, so the outcome is not acted on.
 */
package me.pelrenia.android;

import java.util.ArrayList;

import me.pelrenia.android.data.ArrayItemsListener;

class ItemsLoadCallback implements ArrayItemsListener {
    final GroupRefreshListener parent;

    ItemsLoadCallback(GroupRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGroupMessagesError(String message) { }

    @Override
    public void onItems(ArrayList items) { }
}
