/*
 * Links the message search to the ticket query: a found message's name becomes the message_id
 * searched for, and a failed search calls onError on the fetcher's listener.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage;

class MessageFetcherListener implements MessageFindListener {
	final MessageFetcher owner;

	MessageFetcherListener(MessageFetcher owner) {
		this.owner = owner;
	}

	@Override
	public void onFindFailed() {
		owner.listener.onError();
	}

	@Override
	public void onFound(DataMessage message) {
		owner.queryMessage(message.getName());
	}
}
