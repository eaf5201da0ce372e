/*
 * Receives a ticket's status, which is null when no ticket is found, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Status;

public interface TicketLoadListener {
	void onLoaded(Status ticketState);
	void onError();
}
