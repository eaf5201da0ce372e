/*
 * Listener that the registration flow hands to TicketService.updateRegisteredTicket; both results
 * are ignored, so update outcomes never reach the caller.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Status;

class NoopFetchCallback implements TicketSaveListener {
    final TicketRegistrationSaver owner;

    NoopFetchCallback(TicketRegistrationSaver ticketRegistrationSaver) {
        owner = ticketRegistrationSaver;
    }

    @Override
    public void onSaved(Status status) {
    }

    @Override
    public void onError() {
    }
}
