/*
 * Scrolls the favorite input screen's scroll view all the way to its bottom edge each time it
 * runs.
 */
package me.pelrenia.android;

import android.widget.ScrollView;

class FavoriteScrollToBottomRunnable implements Runnable {

	final FavoriteInputActivity activity;

	FavoriteScrollToBottomRunnable(FavoriteInputActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};
