/*
 * Forwards a click on the Answered button to the binder's reply listener through onEdit, with the
 * binder's current message and views.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardReplyClickListener implements View.OnClickListener {

	final QuestionBoardBinder board;

	BoardReplyClickListener(QuestionBoardBinder board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		// No listener set means the click does nothing.
		if (board.replyListener != null) {
			board.replyListener.onEdit(board.message, board.views);
		}
	}

}
