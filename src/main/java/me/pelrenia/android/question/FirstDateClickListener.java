/*
 * Passes a qy go-button tap to the binder's FirstDateListener, first removing the button's
 * listener so repeat taps do nothing until the row is rebound.
 */
package me.pelrenia.android.question;

import android.view.View;

class FirstDateClickListener implements View.OnClickListener{
	final QuestionDateBinder owner;

	FirstDateClickListener(QuestionDateBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.qyGoButton.setOnClickListener(null);
		if(owner.firstListener != null){
			owner.firstListener.onDateFirstClick(owner.question, owner.holder);
		}		
	}
}
