/*
 * Static entry point that starts a ticket registration with a new TicketRegistrationSaver, which
 * checks for an earlier record before saving.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model2.TicketRegistration;

public class TicketRegistrationApi extends TicketRegistrationBase {

    public static void registerTicket(TicketRegistrationCallback listener, TicketRegistration regData, String couple, String owner
            , String roomId, String value, DataMessage dataMessage) {
        new TicketRegistrationSaver().queryExistingAndSave(listener, regData, couple, owner, roomId, value, dataMessage);
    }
}
