/*
 * Passes a qp go-button tap to the binder's QuestionOwnerListener, first removing the button's
 * listener so repeat taps do nothing until the row is rebound.
 */
package me.pelrenia.android.question;

import android.view.View;

class QuestionOwnerClickListener implements View.OnClickListener{
	final QuestionOwnerBinder owner;

	QuestionOwnerClickListener(QuestionOwnerBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.qpGoButton.setOnClickListener(null);
		if(owner.listener != null){
			owner.listener.onOwnerClick(owner.question, owner.holder);
		}
	}
}
