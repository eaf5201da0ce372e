/*
 * Logs a cancel action, labelled for the board or the group, then dismisses the board's dialog.
 */
package me.pelrenia.android;

import android.view.View;

/**
 * Cancels the message change dialog.
 */
class CancelDialogListener implements View.OnClickListener {
	final BoardAdapter board;

	CancelDialogListener(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public void onClick(View v) {
		// boardMode 1 selects the board label; any other value selects the group label.
		if (BoardAdapter.boardMode == 1) {
			board.logger.logAction("ボードふるパたメッセージ変更", "クリック", "キャンセル", null);
		}
		else {
			board.logger.logAction("グループふるパたメッセージ変更", "クリック", "キャンセル", null);
		}

		board.dialog.dismiss();
	}
}
