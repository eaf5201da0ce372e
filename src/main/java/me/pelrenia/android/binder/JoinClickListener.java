/*
 * Click handler for the whole join layout. If a listener is set, it passes the owner's current
 * message and holder to onJoinAction.
 */
package me.pelrenia.android.binder;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
	
	final JoinItemBinder owner;
	
	JoinClickListener(JoinItemBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onJoinAction(owner.message, owner.viewHolder);
		}
	}

}
