/*
 * Keyguard exit callback used when a ticket dialog opens the board; whatever the result, it
 * acquires that dialog's wake lock.
 */
package me.pelrenia.android.push;

import android.app.KeyguardManager;

class KeyguardAcquireListener implements KeyguardManager.OnKeyguardExitResult {
	final TicketOpenBoardListener parent;
	KeyguardAcquireListener(final TicketOpenBoardListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onKeyguardExitResult(boolean success) {
	    parent.dialog.wakeLock.acquire();
	}
}
