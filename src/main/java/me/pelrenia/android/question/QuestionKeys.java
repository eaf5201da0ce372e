/*
 * Field names shared by the loaders, savers and callbacks, used both as object keys and in query
 * clauses. The private constructor keeps the class from being instantiated.
 */
package me.pelrenia.android.question;

final class QuestionKeys {

	/**
	 * The savers write "partner" or "pro" here, and QuestionListCallback and QuestionListLoader
	 * match those values.
	 */
	public static final String QUESTION_WHO = "question_who";
	public static final String QUESTION_CATEGORY_ID = "question_category_id";
	public static final String PARTNER_QUESTION_ID = "partner_question_id";
	public static final String QUESTION_CATEGORY_NAME = "question_category_name";
	public static final String USER_QUESTION_ID = "user_question_id";
	public static final String DELIV_PRO_TIMESTAMP = "deliv_pro_timestamp";
	public static final String WRITER = "writer";
	/**
	 * MarkAnsweredTask sets this to true.
	 */
	public static final String IS_QUESTION_ANSWERED = "isQuestionAnswered";

	//共通
	public static final String ID = "_id";
	public static final String USER_ID = "user_id";
	public static final String PARTNER_USER_ID = "partner_user_id";
	public static final String COUPLE_ID = "couple_id";
	public static final String QUESTION_TITLE = "question_title";
	public static final String QUESTION = "question";
	public static final String ADMIN_IMAGE_URL_SHARE = "admin_image_url_share";
	public static final String QUESTION_TYPE = "question_type";
	public static final String CHOICES = "choices";
	public static final String LIMIT_DATE = "limit_date";
	/**
	 * _created and created_at are different keys. UserAnswerSaver writes both from the same value,
	 * ProAnswerLoader sorts by _created, and the list loaders sort by created_at.
	 */
	public static final String CREATED = "_created";
	public static final String CREATED_AT = "created_at";
	public static final String DELIV_QUESTION_ID = "deliv_question_id";

	public static final String ANSWER = "answer";
	public static final String IS_ENABLED = "isEnabled";
	public static final String ORG_USER_QUESTION = "org_user_question";

	/**
	 * DelivQuestionListCallback parses DELIV_TIMESTAMP and DELIV_ANSWER_TIMESTAMP as "yyyyMMdd
	 * HH:mm" and LIMIT_DATE as "yyyyMMdd".
	 */
	public static final String DELIV_TIMESTAMP = "deliv_timestamp";
	public static final String IS_ANSWER_CULC_DONE = "isAnswerCulcDone";
	public static final String ANSWER_CULC_DONE_TIMESTAMP = "answerCulcDone_timestamp";
	public static final String IS_CHOICE_OTHER_ENABLED = "isChoiceOtherEnabled";
	/**
	 * DelivHashUpdater writes this key, and HashSaveCallback reads it back.
	 */
	public static final String DELIV_QUESTION_ID_HASH = "deliv_question_id_hash";
	public static final String IS_ANSWER_ANONYMOUS_VIEW = "isAnswerAnonymousView";
	public static final String IS_INVISIBLE = "isInvisible";
	public static final String VIEW_ORDER = "view_order";
	public static final String DELIV_ANSWER_TIMESTAMP = "deliv_answer_timestamp";
	public static final String ANSWER_ORG = "answer_org";

	private QuestionKeys() {
		// no instantiate
	}

}
