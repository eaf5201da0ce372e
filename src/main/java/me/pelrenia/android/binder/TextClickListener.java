/*
 * Click handler for the last-comment texts. If a listener is set, it passes the owner
 * MessageBinder's current message and holder to onTextClick.
 */
package me.pelrenia.android.binder;

import android.view.View;

class TextClickListener implements View.OnClickListener {
	
	final MessageBinder owner;
	
	TextClickListener(MessageBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if (owner.listener != null) {
			owner.listener.onTextClick(owner.message, owner.viewHolder);
		}
	}

}
