package me.pelrenia.android.api;

/**
 * Field names of objects in the "nowwillcategory" bucket. Queries match COUPLE_ID, USER_ID and
 * CATEGORY together. ID, CREATED and MODIFIED are only read here and never set.
 */
class CategoryKeys {

    private CategoryKeys() {
    }

    /**
     * Key for category record
     */
    protected static final String ID = "_id";

    /**
     * Key for couple group record
     */
    protected static final String COUPLE_ID = "couple_id";

    /**
     * Key for user record
     */
    protected static final String USER_ID = "user_id";

    protected static final String CATEGORY = "category";

    /**
     * Key for count record
     */
    protected static final String COUNT = "count";

    /**
     * Key for image record
     */
    protected static final String IMAGE_URL = "image_url";

    protected static final String CREATED = "_created";

    protected static final String MODIFIED = "_modified";

    /**
     * Key for first user flag record
     */
    protected static final String USER_ID1_CONTAINS_NEW = "userId1ContainsNew";

    /**
     * Key for second user flag record
     */
    protected static final String USER_ID2_CONTAINS_NEW = "userId2ContainsNew";
}
