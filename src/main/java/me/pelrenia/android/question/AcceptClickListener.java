/*
 * Passes a go-button tap to the binder's AcceptListener, first removing the button's listener so
 * repeat taps do nothing until the row is rebound.
 */
package me.pelrenia.android.question;

import android.view.View;

class AcceptClickListener implements View.OnClickListener{
	final QuestionActionBinder owner;

	AcceptClickListener(QuestionActionBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.pqGoButton.setOnClickListener(null);
		if(owner.acceptListener != null){
			owner.acceptListener.onAcceptClick(owner.question, owner.holder);
		}		
	}
}
