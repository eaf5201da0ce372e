/*
 * Key names for message objects, in a package-private class that cannot be instantiated. _id,
 * _created and _modified repeat the strings in AdFields and CoupleFields. couple_id and user_id
 * repeat GroupFields.
 */
package me.pelrenia.android.api;

class MessageFields
{
    private MessageFields() {

    }

    protected static final String ID_FIELD = "_id";
    protected static final String COUPLE_ID = "couple_id";
    protected static final String USER_ID = "user_id";

    protected static final String MESSAGE_ID = "message_id";
    protected static final String VALUE = "value";
    protected static final String TICKET_USED_STATUS = "ticket_used_status";
    protected static final String IS_HIT = "isHit";
    protected static final String IS_REGISTRED_TICKET = "isRegistredTicket";
    protected static final String CREATED_FIELD = "_created";
    protected static final String MODIFIED_FIELD = "_modified";
}
