/*
 * Dismisses the board dialog and logs the message-change action under the label that boardMode
 * selects. It then opens ProfileActivity with furupata_pos_move set to true.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile screen to change the message from the board dialog.
 */
class ProfileNavListener implements View.OnClickListener {
	final BoardAdapter board;

	ProfileNavListener(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public void onClick(View v) {
		board.dialog.dismiss();

		if (BoardAdapter.boardMode == 1) {
			board.logger.logAction("ボードふるパたメッセージ変更", "クリック", "メッセージ変更", null);
		}
		else {
			board.logger.logAction("グループふるパたメッセージ変更", "クリック", "メッセージ変更", null);
		}

		Intent intent = new Intent(board.activityWeakRef.get(), ProfileActivity.class);
		intent.putExtra("furupata_pos_move", true);
		// NEW_TASK together with CLEAR_TOP reuses an existing ProfileActivity in the task and
		// closes the screens above it, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		board.activityWeakRef.get().startActivity(intent);
	}
}
