/*
 * A callback for a tap on a feed group, which receives the tapped Feed.
 */
package me.pelrenia.android.view;

import me.pelrenia.android.model.Feed;

/**
 * @class ResultCallback
 */
public interface ResultCallback {
    public void onGroupTapped(Feed feed);
}
