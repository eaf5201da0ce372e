/*
 * Converts a ticket_hit_count record into a Counter for the hit-count callbacks.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import me.pelrenia.android.model2.Counter;

public class TicketHitCountBase extends KiiFieldUtils {

    private static final String TICKET_HIT_BUCKET = "ticket_hit_count";

    /**
     * Maps _id to name, ad_id to code and lot_hit_number to amount, plus the created and modified
     * times; any exception returns null instead of a partial Counter.
     */
    protected static Counter parseTicketHitCount(KiiObject data) {
        Counter counter;
        try {
            counter = new Counter();
            counter.setName(getStringOrEmpty(data, TicketHitFields.ID));
            counter.setCode(getStringOrEmpty(data, TicketHitFields.AD_ID));
            counter.setAmount(getLongOrZero(data, TicketHitFields.LOT_HIT_NUMBER));
            counter.setCreatedAt(getLongOrZero(data, TicketHitFields.CREATED));
            counter.setModifiedAt(getLongOrZero(data, TicketHitFields.MODIFIED));
        } catch (Exception e) {
            counter = null;
        }
        return counter;
    }
}
