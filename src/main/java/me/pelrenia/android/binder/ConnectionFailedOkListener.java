/*
 * OK handler for the connection-failed dialog built by TicketErrorDialog; a tap only dismisses the
 * dialog it was given.
 */
package me.pelrenia.android.binder;

import android.app.Dialog;
import android.view.View;

class ConnectionFailedOkListener implements View.OnClickListener {
	final TicketErrorDialog parent;
	private final Dialog dialog;
	ConnectionFailedOkListener(TicketErrorDialog ticketGpsErrorDialog, Dialog dialog) {
		super();
		this.parent = ticketGpsErrorDialog;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
