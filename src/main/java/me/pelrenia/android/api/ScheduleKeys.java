/*
 * Field names of stored schedule objects, shared by ScheduleSaver, ScheduleUpdater and
 * ScheduleConverter so that writes and reads use the same keys; the Schedule properties paired
 * with them differ in name, e.g. TITLE holds getColor and setColor.
 */
package me.pelrenia.android.api;

final class ScheduleKeys {

	private ScheduleKeys() {

	}

	/**
	 * ScheduleLister queries this field with its own literal, which must stay equal to this value.
	 */
	protected static final String COUPLE_ID = "couple_id";
	protected static final String USER_ID = "user_id";
	protected static final String START = "start";
	protected static final String END = "end";
	protected static final String IS_ALL_DAY = "isAllday";
	protected static final String IS_ANNIVERSARY = "isAnniversary";
	protected static final String ANNIVERSARY_ID = "anniversary_id";
	protected static final String TITLE = "title";
	protected static final String MEMO = "memo";
	protected static final String ICON = "icon";
	protected static final String HUGGLIST_LINK = "hugglist_link";
	protected static final String INVITE_STATUS = "invite_status";
	protected static final String LAT = "lat";
	protected static final String LON = "lon";
	protected static final String IS_ORIGINAL = "isOriginal";
	protected static final String IS_ANNIVERSARY_BATCH_DONE = "isAnniversaryBatchDone";
}
