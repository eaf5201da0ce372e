/*
 * Reacts to a tap on an illustration thumbnail built by PushListAdapter. It reads the Illust from
 * the view tag and has the adapter's client build an illustration message. The message goes to the
 * selection listener if one is set. It then logs app-up, cancels the notification, closes the
 * dialog and asks PushNotifier to sync.
 */
package me.pelrenia.android.push;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import me.pelrenia.android.api.AppAnalytics;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.PushNotifier;

class ItemClickListener implements OnClickListener {
	final PushListAdapter adapter;
	
	ItemClickListener(final PushListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Illust item = (Illust) v.getTag();
		// Views without a tag are ignored, so nothing is sent and the dialog stays open.
		if(item != null)
		{
			// The adapter is passed as the callback, so the send result arrives in its
			// onItemChanged or onSendError.
			DataMessage mes = this.adapter.messageBuilder.createIllustMessage(item, this.adapter);
			if(this.adapter.selectionListener != null)
				this.adapter.selectionListener.onIllustPicked(mes);
		
			AppAnalytics.initAnalytics(adapter.context);
			AppAnalytics.logAppUp(Preferences.getStringOrEmpty(adapter.context, "user_id"));
			
			((PushDialog)adapter.context).cancelNotification();
			((Activity)adapter.context).finish();	    
			PushNotifier.getInstance().requestSync();
		}
	}
}
