/*
 * Receives the outcome of a text send started by SendClickListener. On error it shows a toast with
 * the error and logs a failure label. On success it queues the message with PushNotifier and logs
 * a success label.
 */
package me.pelrenia.android.push;

import android.widget.Toast;

import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.PushNotifier;

class SendResultCallback implements ItemChangeListener {
	final SendClickListener listener;
	
	SendResultCallback(final SendClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onSendError(String err) 
	{
		Toast.makeText(listener.dialog.getBaseContext(),"Error " + err, Toast.LENGTH_LONG).show();
		
		listener.dialog.eventTracker.logAction("AndroidTESTワンタップ返信", "表示",
				"テキスト送信失敗", err);
	}

	@Override
	public void onItemChanged(DataMessage message) {
		PushNotifier.getInstance().enqueue(message);
		
		listener.dialog.eventTracker.logAction("AndroidTESTワンタップ返信", "表示",
				"テキスト送信成功", null);
	}
}
