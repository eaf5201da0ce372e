/*
 * Compares the list view's measured height with the activity's stored listHeight and sets
 * isListFullHeight from their difference, sometimes taking the measured height as the new stored
 * height.
 */
package me.pelrenia.android;

import me.pelrenia.android.view.BoardListView;

/**
 * ボードリストの高さを計測してフラグを更新する
 */
class BoardHeightMeasurer implements Runnable {

	final BoardActivity activity;

	BoardHeightMeasurer(BoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final BoardListView mListView = (BoardListView)this.activity.findViewById(R.id.hugg_board_list);
		int measuredHeight = mListView.getMeasuredHeight();
		int abs = Math.abs(this.activity.listHeight - measuredHeight);
		// With listHeight 0 and a measured 800, abs is 800, so the flag turns true and 800 is
		// stored; later checks override earlier ones, so 800 stored and 600 measured gives abs 200
		// and false, and equal heights end true.
		if (abs == measuredHeight) {
			this.activity.isListFullHeight = true;
			this.activity.listHeight = measuredHeight;
		}
		if (abs < this.activity.listHeight) {
			this.activity.isListFullHeight = false;
		}
		if (abs == 0) {
			this.activity.isListFullHeight = true;
		}
	}
}
