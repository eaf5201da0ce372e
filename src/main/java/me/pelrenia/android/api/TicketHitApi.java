/*
 * Static entry points for ticket hits: one reads the count for an ad id, the other increments it,
 * each using a new worker.
 */
package me.pelrenia.android.api;

public class TicketHitApi extends TicketHitCountBase {

    public static void queryTicketHitsByAdId(TicketHitCallback listener, String code) {
        new TicketHitCountQuery().queryByAdId(listener, code);
    }

    public static void countTicketHit(TicketHitCountCallback listener, String code) {
        new TicketHitCounter().countHitByAdId(listener, code);
    }
}
