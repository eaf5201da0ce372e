/*
 * If a callback is set, calls onAddItemWithType and passes the screen's messageAttribute as the
 * Status argument.
 */
package me.pelrenia.android.binder;

import android.view.View;

class TicketOptionClickListener implements View.OnClickListener {
	final TicketViewFactory screen;
	TicketOptionClickListener(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void onClick(View v) {
		if (screen.callback != null) {
			screen.callback.onAddItemWithType(screen.userMessage, screen.adData, screen.messageAttribute);
		}
	}
}
