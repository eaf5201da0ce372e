/*
 * Turns a horizontal drag on a ticket view into a polling start. On ACTION_DOWN the screen stores
 * the raw X in progressRatio and the view's left margin in retryCount, sets adShown and clears
 * pollingStarted. On ACTION_MOVE, when screen.isMale is true only rightward drags count; otherwise
 * only leftward drags count. The move that first passes 30 pixels sets pollingStarted and calls
 * startPolling. Other actions return false.
 */
package me.pelrenia.android.binder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.pelrenia.android.util.Logger;

class TicketSwipeListener implements View.OnTouchListener {
	final TicketViewFactory screen;
	TicketSwipeListener(TicketViewFactory ticketViewFactory) {
		super();
		this.screen = ticketViewFactory;
	}

	public synchronized boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v
				.getLayoutParams();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Logger.logDebug("ticketTouchListener",
					new StringBuilder().append("DOWN X:").append(screen.progressRatio)
							.toString());
			Logger.logDebug("ticketTouchListener",
					new StringBuilder().append("DOWN X:").append(screen.retryCount)
							.toString());
			screen.progressRatio = event.getRawX();
			screen.retryCount = params.leftMargin;
			if (!screen.adShown) {
				screen.adShown = true;
			}
			v.setPressed(true);
			screen.pollingStarted = false;
			result = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (screen.isMale) {
				float movement = event.getRawX() - screen.progressRatio;
				if (movement < 0.0F) {
					return true;
				}
				// For example, a press at raw X 100 and a move to 135 give 35, so polling starts;
				// a later move to 140 returns early without calling it again.
				if (movement > 30.0F) {
					if (screen.pollingStarted) {
						return true;
					}
					screen.pollingStarted = true;
				}
			} else {
				float movement = event.getRawX() - screen.progressRatio;
				if (movement > 0.0F) {
					return true;
				}
				if (movement < -30.0F) {
					if (screen.pollingStarted) {
						return true;
					}
					screen.pollingStarted = true;
				}
			}
			if (screen.pollingStarted) {
				screen.startPolling();
			}
			result = true;
		}
		return result;
	}
}
