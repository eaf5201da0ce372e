/*
 * Shows a long toast with the clip_question_toast string when a clip-only question row is tapped,
 * in place of the usual button actions.
 */
package me.pelrenia.android.binder;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import me.pelrenia.android.R;

class ClipQuestionToastListener implements View.OnClickListener {

	final QuestionBoardBinder board;

	ClipQuestionToastListener(QuestionBoardBinder board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		// The weakly held context must still be reachable at click time, as get() is used directly
		// twice.
		Toast.makeText(board.contextRef.get(),
				board.contextRef.get().getResources().getString(R.string.clip_question_toast), Toast.LENGTH_LONG)
				.show();
	}

}
