/*
 * Switches the ticket view to its connected layout. The read, limit and footer sections appear,
 * the title gets the ticket_bt_tit2 background, the close section is hidden and the soft keyboard
 * is kept hidden.
 */
package me.pelrenia.android.binder;

import android.view.View;
import android.view.WindowManager;

import me.pelrenia.android.R;

class TicketConnectedUiRunnable implements Runnable {
	final TicketViewFactory screen;
	TicketConnectedUiRunnable(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	/**
	 * It changes views, so it must run on the UI thread.
	 */
	public void run() {
		this.screen.binding.ticketReadLayout.setVisibility(View.VISIBLE);
		this.screen.binding.ticketLimitLayout.setVisibility(View.VISIBLE);
		this.screen.binding.ticketFooterLayout.setVisibility(View.VISIBLE);
		this.screen.binding.ticketTitleLayout.setBackgroundDrawable(this.screen.activity.getResources()
				.getDrawable(R.drawable.ticket_bt_tit2));
		this.screen.binding.ticketCloseLayout.setVisibility(View.GONE);
		
		this.screen.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
