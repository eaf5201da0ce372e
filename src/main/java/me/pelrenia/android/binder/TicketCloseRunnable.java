/*
 * Switches a ticket to its closed look by hiding the read, limit and footer sections, setting the
 * closed title background and showing the close section. openTicket posts it 100 ms after a close
 * tap and applies the same steps directly to owned tickets.
 */
package me.pelrenia.android.binder;

import android.view.View;

import me.pelrenia.android.R;

class TicketCloseRunnable implements Runnable {
    final TicketViewFactory ticketView;

    TicketCloseRunnable(TicketViewFactory ticketViewFactory) {
        this.ticketView = ticketViewFactory;
    }

    @Override
    public void run() {
        this.ticketView.binding.ticketReadLayout.setVisibility(View.GONE);
        this.ticketView.binding.ticketLimitLayout.setVisibility(View.GONE);
        this.ticketView.binding.ticketFooterLayout.setVisibility(View.GONE);
        this.ticketView.binding.ticketTitleLayout.setBackgroundDrawable(this.ticketView.activity.getResources().getDrawable(R.drawable.ticket_bt_tit1));
        this.ticketView.binding.ticketCloseLayout.setVisibility(View.VISIBLE);
    }
}
