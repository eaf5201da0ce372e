/*
 * Receives the fetched message value for a registration and stores it on the matching side. It
 * then either saves a new registration or, when one already exists, pushes both values to
 * TicketService and reports onSaved with no profile.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage;

class ValueFetchCallback implements MessageFindListener {
    final TicketRegistrationSaver owner;

    ValueFetchCallback(TicketRegistrationSaver ticketRegistrationSaver) {
        owner = ticketRegistrationSaver;
    }

    @Override
    public void onFindFailed() {
    }

    @Override
    public void onFound(DataMessage msg) {
        if (msg.getCollapseKey().equals(owner.ownName)) {
            owner.ownValue = msg.getName();
        } else {
            owner.partnerValue = msg.getName();
        }
        if (!owner.hasExisting) {
            owner.saveRegistration();
            return;
        }
        TicketService.updateRegisteredTicket(owner.fetchCallback, owner.coupleId
                , owner.userId, owner.ownName, owner.ownValue, true);
        TicketService.updateRegisteredTicket(owner.fetchCallback, owner.coupleId
                , owner.userId, owner.partnerName, owner.partnerValue, true);
        owner.listener.onSaved(null, false);
    }
}
