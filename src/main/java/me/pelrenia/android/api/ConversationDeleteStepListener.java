/*
 * Last step of ConversationDeleter: an updated category count is reported with onDone, and a
 * failed update with onProcessFailed.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

class ConversationDeleteStepListener implements CountUpdateListener {

	final ConversationDeleter deleter;

	ConversationDeleteStepListener(ConversationDeleter deleter) {
		this.deleter = deleter;
	}

	@Override
	public void onCountUpdateFailed() {
		deleter.listener.onProcessFailed();
	}

	@Override
	public void onCountUpdated(Article empty) {
		deleter.listener.onDone();
    }
}
