/*
 * Passes an apro go-button tap to the binder's AnswerReplyListener, using the latest bound
 * question and holder; does nothing without a listener.
 */
package me.pelrenia.android.question;

import android.view.View;

class AnswerReplyClickListener implements View.OnClickListener{
	final AnswerReplyBinder owner;

	AnswerReplyClickListener(AnswerReplyBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		if(owner.listener != null){
			owner.listener.onReplyClick(owner.question, owner.holder);
		}
	}
}
