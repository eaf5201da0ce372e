/*
 * Forwards a click on the bottom button to the binder's share listener, passing the message and
 * views the binder holds at click time.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardShareClickListener implements View.OnClickListener {

	final QuestionBoardBinder board;

	BoardShareClickListener(QuestionBoardBinder board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		// No listener set means the click does nothing.
		if (board.shareListener != null) {
			board.shareListener.onShare(board.message, board.views);
		}
	}

}
