/*
 * Passes a map go-button tap to the binder's AnswerOwnerListener, using the latest bound question
 * and holder; does nothing without a listener.
 */
package me.pelrenia.android.question;

import android.view.View;

class AnswerOwnerClickListener implements View.OnClickListener{
	final AnswerOwnerBinder owner;

	AnswerOwnerClickListener(AnswerOwnerBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		if(owner.listener != null){
			owner.listener.onAnswerOwnerClick(owner.question, owner.holder);
		}
	}
}
