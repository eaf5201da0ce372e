/*
 * Runnable for retries; it calls screen.setTicketInfo, the same as TicketReloadRunnable.
 */
package me.pelrenia.android.binder;

class TicketRetryRunnable implements Runnable {
	final TicketViewFactory screen;
	TicketRetryRunnable(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public void run() {
		screen.setTicketInfo();
	}
}
