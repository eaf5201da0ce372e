/*
 * Calls onAddItem with the screen's message and adData, so screen.callback must be set before a
 * tap.
 */
package me.pelrenia.android.binder;

import android.view.View;

class TicketConfirmClickListener implements View.OnClickListener {
	final TicketViewFactory screen;

	TicketConfirmClickListener(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void onClick(View v) {
		screen.callback.onAddItem(screen.userMessage, screen.adData);
	}
}
