/*
 * Stores the touched view as the board's balloonView and keeps the ACTION_UP event as
 * lastTouchEvent, unpressing the view on release. Every event then goes to the gesture detector,
 * and balloonTapped is cleared afterwards.
 */
package me.pelrenia.android;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that forwards events to the board's gesture detector. */
class BoardTouchListener implements View.OnTouchListener {
	final BoardAdapter board;

	BoardTouchListener(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		board.balloonView = v;
		if (board.balloonTapped) {
			board.balloonTapped = false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			board.lastTouchEvent = event;

			v.setPressed(false);
		}
		board.gestureDetector.onTouchEvent(event);
		board.balloonTapped = false;

		// Returning true consumes every touch, so the view's own touch handling does not run.
		return true;
	}
}
