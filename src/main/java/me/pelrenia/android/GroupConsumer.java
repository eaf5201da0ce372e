/*
 * Receives the group tapped in the group list while edit mode is off.
 */
package me.pelrenia.android;

import me.pelrenia.android.model.Feed;

public interface GroupConsumer {

    void onGroupSelected(Feed group);
}
