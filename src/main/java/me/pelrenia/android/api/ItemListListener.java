package me.pelrenia.android.api;

import java.util.List;

/*
 * Listener interface for API callbacks
 */
public interface ItemListListener {

    /**
     * Raw List, so the compiler does not check the element type.
     */
    public void onItemsLoaded(List items);

    public void onItemsLoadFailed();
}
