/*
 * Third step of the upload chain: after the message object is saved, it starts UrlShortenTask with
 * the same hash and message. A save error is only logged and stops the chain.
 */
package me.pelrenia.android.cam;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.Logger;

class MessageSavedCallback extends KiiObjectCallBack {

	/**
	 * Kept so UrlShortenTask can walk back through the parentCallback links to the activity.
	 */
	final MessageSaveCallback parentCallback;
	private final String messageIdHash;
	private final DataMessage m;

	MessageSavedCallback(MessageSaveCallback parentCallback, String messageIdHash, DataMessage m) {
		this.parentCallback = parentCallback;
		this.messageIdHash = messageIdHash;
		this.m = m;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject object,
			Exception e) {
		super.onSaveCompleted(token, object, e);
		if (e == null) {
			// go to URL Shorten phase
			new UrlShortenTask(this, messageIdHash, m).execute(new String[0]);
		} else {
			Logger.logDebug("cs", "save failed : " + e.toString());
		}
	}
}
