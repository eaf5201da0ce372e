/*
 * Forwards a click to the ProQuestionBinder's actionListener through onAction, with its current
 * message and itemViews, and does nothing when no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
	
	final ProQuestionBinder binder;
	
	MessageItemClickListener(ProQuestionBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View view) {
		if (binder.actionListener != null) {
			binder.actionListener.onAction(binder.message, binder.itemViews);
		}
	}

}
