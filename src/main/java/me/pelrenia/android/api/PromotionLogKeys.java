/*
 * Field names of promotion log records, used by PromotionLogFetcher to build queries and by
 * PromotionLogReader to read records.
 */
package me.pelrenia.android.api;

final class PromotionLogKeys {

    private PromotionLogKeys() {
    }

    public static final String ID = "id";

    public static final String USER_ID = "user_id";

    public static final String PROMOTION_LOG = "promotion_log";

    public static final String CREATED = "_created";
}
