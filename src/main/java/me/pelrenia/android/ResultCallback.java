package me.pelrenia.android;

/**
 * Asks for the page of groups that follows the one with the given title.
 */
public interface ResultCallback {

    void onLoadMore(String title);
}
