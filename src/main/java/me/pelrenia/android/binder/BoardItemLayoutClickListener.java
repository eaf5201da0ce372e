/*
 * Forwards a row click to the owning BoardItemBinder's action listener, passing its current
 * message and view holder; does nothing when no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardItemLayoutClickListener implements View.OnClickListener {
	
	final BoardItemBinder owner;
	
	BoardItemLayoutClickListener(BoardItemBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onActionClick(owner.message, owner.viewHolder);
		}
	}

}
