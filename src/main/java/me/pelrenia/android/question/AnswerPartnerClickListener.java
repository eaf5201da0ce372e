/*
 * Passes an ap go-button tap to the binder's AnswerPartnerListener, using the latest bound
 * question and holder; does nothing without a listener.
 */
package me.pelrenia.android.question;

import android.view.View;

class AnswerPartnerClickListener implements View.OnClickListener{
	final AnswerPartnerBinder owner;

	AnswerPartnerClickListener(AnswerPartnerBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		if(owner.listener != null){
			owner.listener.onPartnerClick(owner.question, owner.holder);
		}
	}
}
