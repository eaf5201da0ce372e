/*
 * Click handler for the notice card. If a listener is set, it passes the owner's current message
 * and holder to onStatusAction.
 */
package me.pelrenia.android.binder;

import android.view.View;

class StatusClickListener implements View.OnClickListener {
	
	final MessageStatusBinder owner;
	
	StatusClickListener(MessageStatusBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onStatusAction(owner.message, owner.viewHolder);
		}
	}

}
