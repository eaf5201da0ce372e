/*
 * Toggles the selection of a board item when its image button is clicked. The board's
 * selectionMap, keyed by sender id, is kept in step with the button's selected state, and a
 * duplicate that the board finds for the message is added or removed along with it.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.ImageView;

import me.pelrenia.android.model.DataMessage;

/**
 * Creates an onClick listener for the board list items.
 */
class BoardItemClickListener implements View.OnClickListener {
	final BoardAdapter board;

	BoardItemClickListener(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public void onClick(View v) {
		ImageView btn = (ImageView) v;
		BoardViewHolder hol = (BoardViewHolder) btn.getTag();
		// The tag must be a BoardViewHolder whose index points at a DataMessage in board.items, or
		// a cast throws.
		DataMessage ent = (DataMessage) board.items.get(hol.index);
		
		if(btn.isSelected()) {
			btn.setSelected(false);
			board.selectionMap.remove(ent.getSenderId());
			
			// Find dupes too
			if (!ent.getExtraInfo().equals("") && ent.getCount() > 0) {
				DataMessage dupe = board.findDuplicate(ent);
				if (dupe != null) {
					board.selectionMap.remove(dupe.getSenderId());
				}
			}
		} else {
			btn.setSelected(true);
			board.selectionMap.put(ent.getSenderId(), ent);
			
			// This is the same condition as in the deselect branch: only messages with non-empty
			// extra info and a positive count look for a duplicate.
			if (!ent.getExtraInfo().equals("") && ent.getCount() > 0) {
				DataMessage dupe = board.findDuplicate(ent);
				if (dupe != null) {
					board.selectionMap.put(dupe.getSenderId(), dupe);
				}
			}
		}
	}
}
