/*
 * Click handler for the join card's detail button. It calls the same onJoinAction as a tap on the
 * layout, reading the owner's fields at click time.
 */
package me.pelrenia.android.binder;

import android.view.View;

class JoinDetailClickListener implements View.OnClickListener {
	
	final JoinItemBinder owner;
	
	JoinDetailClickListener(JoinItemBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onJoinAction(owner.message, owner.viewHolder);
		}
	}

}
