/*
 * Click handler for a message's image container. If a listener is set, it passes the owner
 * MessageBinder's current message and holder to onImageClick.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	
	final MessageBinder owner;
	
	ImageClickListener(MessageBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if (owner.listener != null) {
			owner.listener.onImageClick(owner.message, owner.viewHolder);
		}
	}

}
