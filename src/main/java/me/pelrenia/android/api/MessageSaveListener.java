/*
 * Receives the message as parsed after a save, or onSaveFailed.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model.DataMessage;

public interface MessageSaveListener {
	
	public void onSaved(DataMessage m);
	public void onSaveFailed();
}
