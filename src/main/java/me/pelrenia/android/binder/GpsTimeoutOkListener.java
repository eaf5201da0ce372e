/*
 * OK handler for the GPS timeout dialog; a tap only dismisses the dialog passed to its
 * constructor.
 */
package me.pelrenia.android.binder;

import android.app.Dialog;
import android.view.View;

class GpsTimeoutOkListener implements View.OnClickListener {
	final TicketErrorDialog parent;
	private final Dialog dialog;
	GpsTimeoutOkListener(TicketErrorDialog ticketGpsErrorDialog, Dialog dialog) {
		super();
		this.parent = ticketGpsErrorDialog;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
