/*
 * Makes the prefecture button and spinner act as one control: pressing either shows both as
 * pressed, a release on the button is forwarded to the spinner, and each release logs the
 * spinner's selection.
 */
package me.pelrenia.android;

import android.view.MotionEvent;
import android.view.View;

class TicketTouchListener implements View.OnTouchListener {
	final TicketApplyActivity activity;

	TicketTouchListener(TicketApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			switch (view.getId()) {
			case R.id.prefSpinner:
				activity.prefButton.setPressed(true);
				break;
			case R.id.prefButton:
				activity.prefSpinner.setPressed(true);
				break;
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			switch (view.getId()) {
			case R.id.prefButton:
				activity.prefSpinner.onTouchEvent(motionEvent);
				break;
			}
			// Cleared here on release and, below, on any other action such as move or cancel, so
			// that neither view stays highlighted.
			activity.prefButton.setPressed(false);
			activity.prefSpinner.setPressed(false);

			activity.dialogHelper.logAction("ボードTicket応募", "選択", "都道府県",
					activity.prefSpinner.getSelectedItem().toString());
		} else {
			activity.prefButton.setPressed(false);
			activity.prefSpinner.setPressed(false);
		}

		// Returning false leaves the event unconsumed, so each view still runs its own touch
		// handling.
		return false;
	}

}
