/*
 * Holds the keys of the fields the "nowwill" classes read, write and query, so those classes share
 * one spelling of each key.
 */
package me.pelrenia.android.api;

class FieldNames {

	protected static final String ID = "_id";
	protected static final String COUPLE_ID = "couple_id";
	protected static final String USER_ID = "user_id";
	protected static final String COMMENT = "comment";
	protected static final String IMAGE_URL = "image_url";
	protected static final String IS_HAVING = "isHaving";
	protected static final String CATEGORY = "category";
	/**
	 * The key the loaders sort by and page on.
	 */
	protected static final String CREATED = "_created";
	protected static final String MODIFIED = "_modified";
	protected static final String ADDED_COMMENT = "added_comment";
	protected static final String LINK_URL = "link_url";
	protected static final String USER_ID1_CONTAINS_NEW = "userId1ContainsNew";
	protected static final String USER_ID2_CONTAINS_NEW = "userId2ContainsNew";

	/**
	 * Private, so the class serves only as a holder of constants.
	 */
	private FieldNames() {
		
	}
}
