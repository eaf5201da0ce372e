/*
 * Forwards a click on the Final button to the binder's delete listener, passing the message and
 * views the binder holds at click time.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardDeleteClickListener implements View.OnClickListener {

	final QuestionBoardBinder board;

	BoardDeleteClickListener(QuestionBoardBinder board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		// No listener set means the click does nothing.
		if (board.deleteListener != null) {
			board.deleteListener.onDelete(board.message, board.views);
		}
	}

}
