/*
 * Calls setTicketInfo on the factory's handler thread; onResult posts it once a profile arrives.
 */
package me.pelrenia.android.binder;

class TicketInfoRunnable implements Runnable {
    final TicketViewFactory ticketView;

    TicketInfoRunnable(TicketViewFactory ticketViewFactory) {
        this.ticketView = ticketViewFactory;
    }

    @Override
    public void run() {
        this.ticketView.setTicketInfo();
    }
}
