/*
 * Logs a debug line. Only if a callback is set, it logs a second line and requests item detail
 * with the screen's message, adData and binding.
 */
package me.pelrenia.android.binder;

import android.view.View;

import me.pelrenia.android.util.Logger;

class TicketDetailClickListener implements View.OnClickListener {
	final TicketViewFactory screen;
	TicketDetailClickListener(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void onClick(View v) {
		Logger.logDebug("ちけっと", "クリック1");
		if (screen.callback != null) {
			Logger.logDebug("ちけっと", "クリック2");
			screen.callback.onItemDetail(screen.userMessage, screen.adData, screen.binding);
		}
	}
}
