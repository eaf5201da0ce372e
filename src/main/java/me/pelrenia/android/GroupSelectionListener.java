/*
 * Notified about an updated group; GroupClipSaveCallback passes its refreshing flag as the second
 * argument.
 */
package me.pelrenia.android;

import me.pelrenia.android.model.Feed;

public interface GroupSelectionListener {

    void onGroupUpdated(Feed group, boolean allMoved);
}
