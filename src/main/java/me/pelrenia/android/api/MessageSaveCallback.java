/*
 * Finishes MessageSaver's save. The stored object is parsed with HuggDataConverter using the
 * saver's userId and passed to onSaved, and a failed save calls onSaveFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;

class MessageSaveCallback extends KiiObjectCallBack {

	final MessageSaver messenger;
	
	MessageSaveCallback(MessageSaver messenger) {
		this.messenger = messenger;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject obj, Exception e) {
		if (e == null) {
			DataMessage m = HuggDataConverter
					.parseMessage(obj, messenger.userId);
			messenger.listener.onSaved(m);
		} else {
			messenger.listener.onSaveFailed();
		}
	}	
}
