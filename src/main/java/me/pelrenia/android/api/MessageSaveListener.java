package me.pelrenia.android.api;

import me.pelrenia.android.model.Message;

/**
 * Receives the outcome of MessageTasks.saveMessage: onSaved with the parsed message, or
 * onSaveFailed.
 */
public interface MessageSaveListener {
	
	public void onSaved(Message m);
	public void onSaveFailed();
}
