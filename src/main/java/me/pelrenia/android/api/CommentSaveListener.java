package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

/**
 * Reports the saved entry once its category count update is done, or calls onBatchFailed if the update
 * fails.
 */
class CommentSaveListener implements CountUpdateListener {

	final CommentSaver saver;

	CommentSaveListener(CommentSaver saver) {
		this.saver = saver;
	}

	@Override
	public void onCountUpdateFailed() {
		saver.listener.onBatchFailed();
	}

	@Override
	public void onCountUpdated(Article empty) {
		saver.listener.onItem(saver.comment);
    }
}
