/*
 * isNew is true when a new record was saved; otherwise profile is null.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.TicketRegistration;

public interface TicketRegistrationCallback {
    void onSaved(TicketRegistration profile, boolean isNew);

    void onFailure();
}
