package me.pelrenia.android;

import android.widget.ScrollView;

class ScrollToBottomRunnable2 implements Runnable {

	final FavoriteInputActivity activity;

	ScrollToBottomRunnable2(FavoriteInputActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// FOCUS_DOWN scrolls to the end and also moves focus to the bottom-most focusable view.
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};
