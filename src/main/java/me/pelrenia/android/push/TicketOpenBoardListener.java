/*
 * Opens BoardActivity from a PushTicketDialog. It requests a keyguard exit, whose callback
 * acquires the dialog's wake lock, then starts the board in a new task with any activities above
 * it cleared and finishes the dialog.
 */
package me.pelrenia.android.push;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import me.pelrenia.android.BoardActivity;

class TicketOpenBoardListener implements OnClickListener {
	final PushTicketDialog dialog;
	TicketOpenBoardListener(final PushTicketDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.keyguardManager.exitKeyguardSecurely(new KeyguardAcquireListener(this));

        Intent i = new Intent(dialog, BoardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		dialog.startActivity(i);
		dialog.finish();        
	}
}
