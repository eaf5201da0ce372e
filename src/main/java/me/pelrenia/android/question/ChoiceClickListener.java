/*
 * Forwards a tap on a choice row to the adapter's ChoiceListener with the text at the bound
 * position, and does nothing when the listener is null.
 */
package me.pelrenia.android.question;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
	final ChoicesAdapter adapter;
	private final int position;

	ChoiceClickListener(ChoicesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onChoiceSelected(this.adapter.getChoice(this.position));
		}
	}
}
