/*
 * Names of built-in object fields. CREATED_FIELD is the sort key for newest-first couple queries.
 */
package me.pelrenia.android.api;

/** Object fields. */
public final class ObjectFields {
    public static final String ID_FIELD = "_id";

    public static final String CREATED_FIELD = "_created";

    public static final String MODIFIED_FIELD = "_modified";

    protected ObjectFields() {}
}
