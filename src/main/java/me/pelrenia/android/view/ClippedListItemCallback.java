/*
 * Callback through which a single Feed result is passed on.
 */
package me.pelrenia.android.view;

import me.pelrenia.android.model.Feed;

public interface ClippedListItemCallback {
    void onResult(Feed feed);
}
