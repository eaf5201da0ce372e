/*
 * Dismiss button of a PushTicketDialog: cancels the notification whose id is the app_name string
 * resource, then closes the dialog.
 */
package me.pelrenia.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import me.pelrenia.android.R;

class TicketDismissListener implements OnClickListener {
	final PushTicketDialog dialog;
	TicketDismissListener(final PushTicketDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
	      NotificationManager notificationManager = (NotificationManager)dialog.getSystemService(Context.NOTIFICATION_SERVICE);
	      // Cancelling only works if this id matches the one the notification was posted with.
	      notificationManager.cancel(R.string.app_name);

        dialog.finish();
	}
}
