/*
 * Handles the lookup of an earlier registration for TicketRegistrationSaver: it records whether
 * one exists, then asks MessageTasks for the value of the side the current message did not come
 * from, and the result goes to ValueFetchCallback.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class RegistrationQueryCallback extends KiiQueryCallBack<KiiObject> {
    final TicketRegistrationSaver owner;

    RegistrationQueryCallback(TicketRegistrationSaver ticketRegistrationSaver) {
        owner = ticketRegistrationSaver;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List data = result.getResult();
            if (data.size() > 0) {
                // ValueFetchCallback later reads hasExisting to decide whether a new registration
                // is saved or only the ticket values are updated.
                owner.hasExisting = true;
            } else {
                owner.hasExisting = false;
            }
            // If the message came from room ownName, the partner's value is looked up; otherwise
            // ownName's value is.
            if (owner.currentUser.getRoomId().equals(owner.ownName)) {
                MessageTasks.findMessageByValue(owner.checkCallback, owner.coupleId
                        , owner.userId, owner.partnerName, owner.currentUser.getExtraInfo()
                        , owner.currentUser.getCount());
            } else {
                MessageTasks.findMessageByValue(owner.checkCallback, owner.coupleId
                        , owner.userId, owner.ownName, owner.currentUser.getExtraInfo()
                        , owner.currentUser.getCount());
            }
        } else {
            owner.listener.onFailure();
        }
    }
}
