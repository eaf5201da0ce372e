/*
 * Completes a new ticket registration: it stores the parsed result on the saver, pushes both
 * sides' values to TicketService, then reports the registration as new.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class RegistrationSaveCallback extends KiiObjectCallBack {
    final TicketRegistrationSaver owner;

    RegistrationSaveCallback(TicketRegistrationSaver ticketRegistrationSaver) {
        owner = ticketRegistrationSaver;
    }

    @Override
    public void onSaveCompleted(int token, KiiObject result, Exception e) {
        if (e == null) {
            owner.savedRegistration = TicketRegistrationBase.parseTicketRegistration(result);
            // Both updates go through NoopFetchCallback, and onSaved runs without waiting for
            // either of them.
            TicketService.updateRegisteredTicket(owner.fetchCallback, owner.coupleId
                    , owner.userId, owner.ownName, owner.ownValue, true);
            TicketService.updateRegisteredTicket(owner.fetchCallback, owner.coupleId
                    , owner.userId, owner.partnerName, owner.partnerValue, true);
            owner.listener.onSaved(owner.savedRegistration, true);
            return;
        }
        owner.listener.onFailure();
    }
}
