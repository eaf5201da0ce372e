/*
 * Passes a tap on the qy row's final button to the binder's SecondDateListener with the latest
 * bound question and holder, if a listener is set.
 */
package me.pelrenia.android.question;

import android.view.View;

class SecondDateClickListener implements View.OnClickListener{
	final QuestionDateBinder owner;

	SecondDateClickListener(QuestionDateBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.qyGoButton.setOnClickListener(null);
		if(owner.secondListener != null){
			owner.secondListener.onDateSecondClick(owner.question, owner.holder);
		}		
	}
}
