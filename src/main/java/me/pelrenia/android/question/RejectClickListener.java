/*
 * Passes a pq go-button tap on an answered question to the binder's RejectListener, first removing
 * the listener so repeat taps do nothing until rebinding.
 */
package me.pelrenia.android.question;

import android.view.View;

class RejectClickListener implements View.OnClickListener{
	final QuestionActionBinder owner;

	RejectClickListener(QuestionActionBinder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v){
		owner.holder.pqGoButton.setOnClickListener(null);
		if(owner.rejectListener != null){
			owner.rejectListener.onRejectClick(owner.question, owner.holder);
		}
	}
}
