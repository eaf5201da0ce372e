/*
 * Receives a loaded hit Counter, which may be null, or a failure.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Counter;

public interface TicketHitCallback {
    void onLoaded(Counter counter);

    void onFailure();
}
