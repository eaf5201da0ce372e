/*
 * Receives removal results in one of three forms: a plain signal, a list of items, or a list with
 * a hasMore flag.
 */
package me.pelrenia.android.api;

import java.util.List;

/*
 * Listener interface for API callbacks
 */
public interface ItemRemoveListener {

    public void onRemoved();

    public void onItemsRemoved(List items);

    public void onItemsRemovedWithFlag(List items, boolean hasMore);
}
