/*
 * Receives the chosen group feed, or an error text when refreshing fails.
 */
package me.pelrenia.android.data;

import me.pelrenia.android.model.Feed;

public interface GroupSelectListener {

    void onGroupSelected(Feed group);
    void onGroupRefreshError(String error);

}
