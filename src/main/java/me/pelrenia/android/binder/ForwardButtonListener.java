/*
 * Forwards a click to the QuestionBinder's viewListener through onForward, with its current
 * message and viewHolder, and does nothing when no listener is set.
 */
package me.pelrenia.android.binder;

import android.view.View;

class ForwardButtonListener implements View.OnClickListener {

	final QuestionBinder holder;

	ForwardButtonListener(QuestionBinder binder) {
		this.holder = binder;
	}

	@Override
	public void onClick(View view) {
		if (holder.viewListener != null) {
			holder.viewListener.onForward(holder.message, holder.viewHolder);
		}
	}

}
