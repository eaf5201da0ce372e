/*
 * Calls onReset on screen.callback, which must be set before a tap.
 */
package me.pelrenia.android.binder;

import android.view.View;

class TicketResetClickListener implements View.OnClickListener {

	final TicketViewFactory screen;

	TicketResetClickListener(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void onClick(View v) {
		screen.callback.onReset();
	}
}
