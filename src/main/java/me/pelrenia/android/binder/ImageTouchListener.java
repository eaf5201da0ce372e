/*
 * Touch handler for a message's image container that reattaches the rotate animation to the
 * sender-side container on finger down.
 */
package me.pelrenia.android.binder;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	
	final MessageBinder owner;
	
	ImageTouchListener(MessageBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// This is the same room-id versus user-id test MessageBinder uses to pick the user or
			// partner container.
			if (owner.message.getRoomId().equals(owner.userId)) {
				owner.viewHolder.userImageContainer.setAnimation(owner.viewHolder.meRotateAnimation);
			} else {
				owner.viewHolder.partnerImageContainer.setAnimation(owner.viewHolder.partnerRotateAnimation);				
			}
		}
		// Returning false leaves the event unconsumed, so the container's click listener still
		// receives the tap.
		return false;
	}

}
