/*
 * Holds the field names read from stored message objects. MessageMapper, MessageListLoader and
 * MessagePager all use them, so queries, sorting and mapping share the same spellings. The class
 * is final and its constructor is private, so it is never instantiated.
 */
package me.pelrenia.android.api;

final class MessageKeys {
	private MessageKeys() {
	}

	protected final static String linkUrlKey = "link_url";
	/**
	 * temp_local_time is the field MessageListLoader filters on and sorts newest first.
	 */
	protected final static String tempLocalTimeKey = "temp_local_time";
	protected final static String landingImageUrlKey = "landing_image_url";
	protected final static String midasiKey = "midasi";
	protected final static String readTextKey = "read_text";
	protected final static String adCountNumberKey = "ad_count_number";
	protected final static String campaignPostLinkKey = "campaign_post_link";
	/**
	 * _created and _modified hold the stored creation and modification times; MessagePager filters
	 * and sorts on _created, and MessageMapper reads both as longs.
	 */
	protected final static String createdKey = "_created";
	protected final static String modifiedKey = "_modified";
	protected final static String coupleIdKey = "couple_id";
	protected final static String userIdKey = "user_id";
	protected final static String typeKey = "type";
	protected final static String isCoupleInvisibleKey = "isCoupleInvisible";
	protected final static String messageKey = "message";
	protected final static String illustMessageIdKey = "illust_message_id";
	protected final static String makedIllustMessageIdKey = "maked_illust_message_id";
	/**
	 * Constant names do not always match their values: imageIdKey holds "image_url", so match
	 * stored fields by the string, not the constant name.
	 */
	protected final static String imageIdKey = "image_url";
	protected final static String thumImageUrlKey = "thum_image_url";
	protected final static String drawKey = "draw";
	protected final static String qaGroupIdKey = "qa_group_id";
	protected final static String isQaAnswerKey = "isQaAnswer";
	protected final static String scheduleIdKey = "schedule_id";
	protected final static String isReadDoneKey = "isReadDone";
	protected final static String isHuggedKey = "isHugged";
	protected final static String answerLevelKey = "answer_level";
	protected final static String furuPataTypeKey = "furu_pata_type";
	protected final static String latKey = "lat";
	protected final static String lonKey = "lon";
	protected final static String messageIdHashKey = "message_id_hash";
	protected final static String isHavingUrlKey = "isHavingURL";
	protected final static String htmlTitleKey = "html_title";
	protected final static String htmlDescriptionKey = "html_description";
	protected final static String addGroupIdKey = "add_group_id";
	protected final static String valueKey = "value";
	protected final static String thumUrlKey = "thum_url";
}
