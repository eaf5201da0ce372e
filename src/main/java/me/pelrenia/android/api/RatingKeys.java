/*
 * Field names of rating records; RatingReader reads each one into a property of a Setting.
 */
package me.pelrenia.android.api;

final class RatingKeys {

    private RatingKeys() {
    }

    public static final String ID = "_id";

    public static final String TARGET_USER = "target_user";

    public static final String START_TIMESTAMP = "start_timestamp";

    public static final String END_TIMESTAMP = "end_timestamp";

    public static final String CREATED = "_created";

    /**
     * This field is read as a boolean and stored as the Setting's active flag.
     */
    public static final String IS_ENABLE_REVIEW_POPUP = "is_enable_review_popup";

    public static final String REVIEW_POPUP_MESSAGE = "review_popup_message";

    public static final String REVIEW_POPUP_URL = "review_popup_url";
}
