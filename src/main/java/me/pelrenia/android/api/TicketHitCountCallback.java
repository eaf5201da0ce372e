/*
 * counted tells whether this call incremented the count or the limit was already reached.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Counter;

public interface TicketHitCountCallback {
    void onCounted(Counter counter, boolean counted);

    void onFailure();
}
