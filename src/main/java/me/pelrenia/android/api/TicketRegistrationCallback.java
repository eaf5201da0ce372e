package me.pelrenia.android.api;

import me.pelrenia.android.model2.Profile;

public interface TicketRegistrationCallback {
    /**
     * isNew is false when a registration already existed, and profile is then null.
     */
    void onSaved(Profile profile, boolean isNew);

    void onFailure();
}
