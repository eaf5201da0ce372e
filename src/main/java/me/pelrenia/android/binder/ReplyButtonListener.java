/*
 * Forwards a click to the QuestionBinder's actionListener through onReply, with its current
 * message and viewHolder, and does nothing when no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ReplyButtonListener implements View.OnClickListener {

	final QuestionBinder holder;

	ReplyButtonListener(QuestionBinder binder) {
		this.holder = binder;
	}

	@Override
	public void onClick(View view) {
		if (holder.actionListener != null) {
			holder.actionListener.onReply(holder.message, holder.viewHolder);
		}
	}

}
