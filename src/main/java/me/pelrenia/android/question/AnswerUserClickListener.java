/*
 * Passes an ay go-button tap to the binder's AnswerUserListener, using the latest bound question
 * and holder; does nothing without a listener.
 */
package me.pelrenia.android.question;

import android.view.View;

class AnswerUserClickListener implements View.OnClickListener{
	final AnswerUserBinder owner;

	AnswerUserClickListener(AnswerUserBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		if(owner.listener != null){
			owner.listener.onUserClick(owner.question, owner.holder);
		}
	}
}
