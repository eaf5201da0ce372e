/*
 * Passes a qpro go-button tap to the binder's CommentListener, first removing the button's
 * listener so repeat taps do nothing until the row is rebound.
 */
package me.pelrenia.android.question;

import android.view.View;

class CommentClickListener implements View.OnClickListener{
	final CommentBinder owner;

	CommentClickListener(CommentBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.qproGoButton.setOnClickListener(null);
		if(owner.listener != null){
			owner.listener.onCommentClick(owner.question, owner.holder);
		}
	}
}
