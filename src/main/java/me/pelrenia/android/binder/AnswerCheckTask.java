/*
 * Checks in the background whether the board's list already holds an answer message under the
 * bound question's alias, then on the UI thread shows the Answered button and hides Go and Final
 * if one was found. The shared check flag in QuestionBoardBinder is cleared when the result
 * arrives, so the next bind may start a new check.
 */
package me.pelrenia.android.binder;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;

class AnswerCheckTask extends AsyncTask<Void, Void, Boolean> {

	final QuestionBoardBinder board;
	private BoardAdapter repository;

	public AnswerCheckTask(QuestionBoardBinder questionBoardBinder,
			BoardAdapter actionListener) {
		this.board = questionBoardBinder;
		this.repository = actionListener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return hasAnswer(params);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	/**
	 * Scans every item and stops at the first answer-type message whose alias equals the binder's
	 * current message alias; each matching item's alias must be non-null. It reads board.message
	 * when the task runs, not when it was created.
	 */
	protected Boolean hasAnswer(final Void... params) {

		boolean isAnswered = false;

		final List<DataMessage> items = this.repository.getItems();
		for (DataMessage m : items) {
			if (m.getMessageType() == ServerMessageType.HUGGDataMessageTypeAnswer) {
				if (m.getAlias().equals(board.message.getAlias())) {
					isAnswered = true;
					break;
				}
			}
		}

		return isAnswered;
	}

	protected void showResult(final Boolean result) {

		// Clear the static flag first, so a check can start again even when no answer was found.
		QuestionBoardBinder.checkRunning = false;

		if (result) {
			board.views.questionRowAnsweredButton.setVisibility(View.VISIBLE);
			board.views.questionRowGoButton.setVisibility(View.GONE);
			board.views.questionRowFinalButton.setVisibility(View.GONE);
		}
	}

}
