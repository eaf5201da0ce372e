/*
 * Runnable that shows one of two error dialogs over the activity: a connection-failed dialog, or a
 * GPS timeout dialog that also sends a tracker event labelled for board mode 1 or the group view.
 * Each dialog's OK button only dismisses it. After showing the dialog, run resets the screen to
 * TicketNormal and redraws it without waiting for the dialog to close.
 */
package me.pelrenia.android.binder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.R;

class TicketErrorDialog implements Runnable {
	final TicketViewFactory screen;
	private final boolean connectionFailed;
	private final Activity activity;
	TicketErrorDialog(TicketViewFactory ticketViewFactory, boolean connectionFailed,
			Activity activity) {
		this.screen = ticketViewFactory;
		this.connectionFailed = connectionFailed;
		this.activity = activity;
	}
	
	public void run() {
		Dialog dialog;
		View view;
		if (this.connectionFailed) {
			dialog = new Dialog(this.activity, R.style.ticketGpsBoardDialog);
			view = LayoutInflater.from(screen.activity).inflate(
					R.layout.ticket_connection_failed_dialog, null);
			dialog.setContentView(view);
			((Button) view.findViewById(R.id.okButton))
					.setOnClickListener(new ConnectionFailedOkListener(this,
							dialog));
			dialog.show();
		} else {
			dialog = new Dialog(this.activity, R.style.ticketGpsBoardDialog);
			view = LayoutInflater.from(screen.activity).inflate(
					R.layout.ticket_gps_timeout_dialog, null);
			// A boardMode of 1 sends the board-view event label; any other value sends the
			// group-view label.
			if (BoardAdapter.boardMode == 1) {
				screen.tracker.sendEvent("ボード表示TicketGPSの距離のエラー",
						"表示", null, null);
			} else {
				screen.tracker.sendEvent("グループ表示TicketGPSの距離のエラー",
						"表示", null, null);
			}
			((Button) view.findViewById(R.id.okButton))
					.setOnClickListener(new GpsTimeoutOkListener(this, dialog));
			dialog.setContentView(view);
			dialog.show();
		}
		screen.state = TicketState.TicketNormal;
		screen.updateView();
	}
}
