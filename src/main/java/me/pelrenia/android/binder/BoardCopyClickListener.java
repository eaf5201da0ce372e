/*
 * Forwards a click on the Go button to the binder's copy listener, passing the message and views
 * the binder holds at click time.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardCopyClickListener implements View.OnClickListener {

	final QuestionBoardBinder board;

	BoardCopyClickListener(QuestionBoardBinder board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		// No listener set means the click does nothing.
		if (board.copyListener != null) {
			board.copyListener.onCopy(board.message, board.views);
		}
	}

}
