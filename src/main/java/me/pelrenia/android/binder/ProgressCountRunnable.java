/*
 * Copies the factory's progressCount into both the men's and women's count texts; onTick posts it
 * through the factory's handler.
 */
package me.pelrenia.android.binder;

class ProgressCountRunnable implements Runnable {
    final TicketViewFactory ticketView;

    ProgressCountRunnable(TicketViewFactory ticketViewFactory) {
        this.ticketView = ticketViewFactory;
    }

    @Override
    public void run() {
        this.ticketView.binding.ticketMenCountText.setText(String.valueOf(this.ticketView.progressCount));
        this.ticketView.binding.ticketWomenCountText.setText(String.valueOf(this.ticketView.progressCount));
    }
}
