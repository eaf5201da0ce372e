/*
 * Click handler for the question-answer go button. If a listener is set, it passes the owner's
 * current message and holder to onQuestionAnswerAction.
 */
package me.pelrenia.android.binder;

import android.view.View;

class QuestionAnswerClickListener implements View.OnClickListener {
	
	final QuestionAnswerBinder owner;
	
	QuestionAnswerClickListener(QuestionAnswerBinder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.actionListener != null) {
			owner.actionListener.onQuestionAnswerAction(owner.message, owner.viewHolder);
		}
	}

}
