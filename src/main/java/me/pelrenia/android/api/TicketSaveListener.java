/*
 * Receives the status of a saved ticket, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Status;

public interface TicketSaveListener {
	void onSaved(Status ticketState);
	void onError();
}
