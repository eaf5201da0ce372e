/*
 * Runnable that reloads the ticket by calling screen.setTicketInfo.
 */
package me.pelrenia.android.binder;

class TicketReloadRunnable  implements Runnable {
	final TicketViewFactory screen;
	
	TicketReloadRunnable(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void run() {
		screen.setTicketInfo();
	}
}
