/*
 * Passes a qm go-button tap to the binder's DateTimeListener, first removing the button's listener
 * so repeat taps do nothing until the row is rebound.
 */
package me.pelrenia.android.question;

import android.view.View;

class DateTimeClickListener implements View.OnClickListener{
	final DateTimeBinder owner;

	DateTimeClickListener(DateTimeBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.qmGoButton.setOnClickListener(null);
		if(owner.listener != null){
			owner.listener.onDateClick(owner.question, owner.holder);
		}
	}
}
