/*
 * Field names of ticket registration records, each stored in a bucket named ticket_reg_ plus the
 * last path segment of the ad id. Some call sites spell the same names as literals, so renaming
 * one here does not change them.
 */
package me.pelrenia.android.api;

final class TicketRegistrationFields {
    protected static final String ADDRESS = "address";
    protected static final String AD_ID = "ad_id";
    protected static final String CITY = "city";
    protected static final String COMMENT = "comment";
    protected static final String COUPLE_ID = "couple_id";
    protected static final String CREATED = "_created";
    protected static final String KANA = "kana";
    protected static final String MAIL = "mail";
    protected static final String MODIFIED = "_modified";
    protected static final String NAME = "name";
    protected static final String ID = "_id";
    protected static final String STATE = "state";
    protected static final String TEL = "tel";
    protected static final String USER_ID = "user_id";
    protected static final String ZIP = "zip";

    private TicketRegistrationFields() {
    }
}
