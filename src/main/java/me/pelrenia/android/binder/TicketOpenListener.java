/*
 * Toggles a ticket open or closed on tap, then redraws through openTicket and tells the factory's
 * callback with onReset.
 */
package me.pelrenia.android.binder;

import android.view.View;

import me.pelrenia.android.util.Logger;

class TicketOpenListener implements View.OnClickListener {
    final TicketViewFactory ticketView;

    TicketOpenListener(TicketViewFactory ticketViewFactory) {
        this.ticketView = ticketViewFactory;
    }

    @Override
    public void onClick(View view) {
        Logger.logDebug("ticketOpenListener", "onClick");
        // Taps are ignored while a search or connection runs, so in those states neither opened
        // nor the callback changes.
        if (this.ticketView.state != TicketState.TicketSearch && this.ticketView.state != TicketState.TicketConnect) {
            if (!this.ticketView.opened) {
                this.ticketView.opened = true;
            } else {
                this.ticketView.opened = false;
            }
            this.ticketView.openTicket();
            this.ticketView.callback.onReset();
        }
    }
}
