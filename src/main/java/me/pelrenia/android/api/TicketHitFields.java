/*
 * Field names of ticket_hit_count records, used when parsing them into a Counter.
 */
package me.pelrenia.android.api;

final class TicketHitFields {
    protected static final String AD_ID = "ad_id";
    protected static final String CREATED = "_created";
    protected static final String ID = "_id";
    protected static final String LOT_HIT_NUMBER = "lot_hit_number";
    protected static final String MODIFIED = "_modified";

    private TicketHitFields() {
    }
}
