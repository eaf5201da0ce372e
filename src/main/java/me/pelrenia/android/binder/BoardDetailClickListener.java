/*
 * Click handler for a board item's detail button. It reads the owner binder's current message,
 * holder and listener when tapped, not when created.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardDetailClickListener implements View.OnClickListener {
	
	final BoardItemBinder owner;
	
	BoardDetailClickListener(BoardItemBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onActionClick(owner.message, owner.viewHolder);
		}
	}

}
