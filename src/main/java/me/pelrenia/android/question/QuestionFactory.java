/*
 * Maps one stored KiiObject to a Question according to the requested DataMessageType.
 * parseQuestion runs one branch per message type, and each branch reads its own set of keys. Some
 * keys are read only when has() reports them, some sit in try blocks whose failure is swallowed or
 * falls back to another key, and the rest are read directly. The Question it returns carries the
 * message type it was parsed for, so later code can tell which fields mean something.
 */
package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;

public class QuestionFactory {
	
	private static final String TABLE_USER_QUESTION = "user_question";
	private static final String TABLE_USER_ANSWER = "user_answer";
	private static final String TABLE_DELIV_QUESTION = "deliv_question";
	private static final String TABLE_QUESTION_CATEGORY = "question_category";
	private static final String TABLE_PRO_ANSWER = "pro_answer";
	
	/**
	 * 質問データ一覧の個別データを生成する
	 */
	public static Question parseQuestion(KiiObject object, DataMessageType messageType) {
		// Every DataMessageType value has a branch below, so this stays null only when messageType
		// is null, because no == comparison matches null.
		Question question = null;
		if (messageType == DataMessageType.DataMessageTypeQuestionMe) {
			question = new Question(messageType);
			
			// _id and limit_date share one try block: if reading _id throws, limit_date is skipped
			// too and both keep their empty defaults. Any exception here is swallowed.
			try {
				question.setId(object.getString("_id"));
				question.setLimitDate(object.getString("limit_date"));
			} catch (Exception e) {
			}
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestion(object.getString("question"));
			question.setQuestionType(object.getString("question_type"));
			question.setChoices(object.getString("choices"));
			// false is passed as the fallback argument for the flag, as most branches do.
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			// created prefers created_at; if that read throws, the _created key (KEY_CREATED) is
			// used instead.
			try {
				question.setCreated(object.getString("created_at"));
			} catch (Exception e) {
				question.setCreated(object.getString(Question.KEY_CREATED));
			}
		} else if (messageType == DataMessageType.DataMessageTypeAnswerMe) {
			question = new Question(messageType);
			question.setQuestionId(object.getString("deliv_question_id"));
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setEnabled(object.getString("isEnabled"));
			// Unlike the other branches that read this flag, this one passes no fallback argument.
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled").booleanValue());
			// This value is replaced just below: created ends up as created_at when that read
			// succeeds, and otherwise as the object's creation time turned into a string by
			// String.valueOf.
			question.setCreated(object.getString("_created"));
			try {
				question.setId(object.getString("_id"));
			} catch (Exception e) {
			}
			try {
				question.setCreated(object.getString("created_at"));
			} catch (Exception e) {
				question.setCreated(String.valueOf(object.getCreatedTime()));
			}
			// answer_org is read with "" as the fallback argument.
			question.setAnswerOrg(object.getString("answer_org", ""));
			question.setAnswer(object.getString("answer"));
			question.setQuestionTitle(object.getString("question_title"));
			question.setMessageType(messageType);
		} else if (messageType == DataMessageType.DataMessageTypeAnswerYou || messageType == DataMessageType.DataMessageTypeQuestionYou) {
			
			// Both message types share the reads up to the inner check, which then picks the
			// created source and the extra QuestionYou fields.
			question = new Question(messageType);
			
			question.setId(object.getString("_id"));
			question.setQuestionTitle(object.getString("question_title"));
			question.setQuestionType(object.getString("question_type"));
			question.setQuestion(object.getString("question"));
			question.setChoices(object.getString("choices"));
			question.setLimitDate(object.getString("limit_date"));
			question.setOrgUserQuestion(object.getString("org_user_question"));
			question.setDelivTimestamp(object.getString("deliv_timestamp"));
			question.setAnswerCulcDone(object.getString("isAnswerCulcDone"));
			question.setAnswerCulcDoneTimestamp(object.getString("answerCulcDone_timestamp"));
			question.setMessageType(messageType);
			// This is the only branch in parseQuestion that reads isAnswerAnonymousView.
			question.setAnswerAnonymousView(object.getBoolean("isAnswerAnonymousView", false).booleanValue());
			
			// For QuestionYou, created repeats deliv_timestamp, which is also stored in
			// delivTimestamp. For AnswerYou it comes from deliv_answer_timestamp, and
			// choiceOtherEnabled and the id hash keep their defaults.
			if (messageType == DataMessageType.DataMessageTypeQuestionYou) {
				question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
				question.setDelivQuestionIdHash(object.getString("deliv_question_id_hash", ""));
				question.setCreated(object.getString("deliv_timestamp"));
			} else {
				question.setCreated(object.getString("deliv_answer_timestamp"));
			}
			
			// question_who is optional; without the key the field stays empty.
			if (object.has("question_who")) {
				question.setQuestionWho(object.getString("question_who"));
			}
		} else if (messageType == DataMessageType.DataMessageTypeAnswerPartner) {
			
			// Only _id, choices, limit_date and question are checked with has(); every other key
			// is read directly.
			question = new Question(messageType);
			if (object.has("_id")) question.setId(object.getString("_id"));
			
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestionTitle(object.getString("question_title"));
			if (object.has("choices")) question.setChoices(object.getString("choices"));
			if (object.has("limit_date")) question.setLimitDate(object.getString("limit_date"));
			
			if (object.has("question")) question.setQuestion(object.getString("question"));
			
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			question.setCreated(object.getString("_created"));
			question.setAnswer(object.getString("answer"));
			// partner_question_id goes into questionId, the same field that AnswerMe fills from
			// deliv_question_id.
			question.setQuestionId(object.getString("partner_question_id"));
			question.setPartnerUserId(object.getString("partner_user_id"));
		} else if (messageType == DataMessageType.DataMessageTypeQuestionPartner){
			
			// Reads the same keys as PartnerQuestion below, plus an optional question_who. _id,
			// limit_date, isQuestionAnswered and _created are set only when present, so any of
			// them may keep its default.
			question = new Question(messageType);
			if (object.has("_id")) question.setId(object.getString("_id"));
			
			if (object.has("limit_date")) question.setLimitDate(object.getString("limit_date"));
			
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestionTitle(object.getString("question_title"));
			question.setQuestionType(object.getString("question_type"));
			question.setQuestion(object.getString("question"));
			question.setChoices(object.getString("choices"));
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			
			if (object.has("isQuestionAnswered")) question.setQuestionAnswered(object.getBoolean("isQuestionAnswered"));
			if (object.has("_created")) question.setCreated(object.getString("_created"));
			if (object.has("question_who")) question.setQuestionWho(object.getString("question_who"));
		} else if (messageType == DataMessageType.DataMessageTypeQuestionPro) {
			
			// limit_date is read without a has() check here, unlike the partner branches, and this
			// is the only branch that reads question_category_id.
			question = new Question(messageType);
			
			if (object.has("_id")) question.setId(object.getString("_id"));
			if (object.has("_created")) question.setCreated(object.getString("_created"));
			
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestionTitle(object.getString("question_title"));
			question.setQuestionType(object.getString("question_type"));
			question.setChoices(object.getString("choices"));
			question.setLimitDate(object.getString("limit_date"));
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			question.setQuestion(object.getString("question"));
			question.setQuestionCategoryId(object.getString("question_category_id"));
		} else if (messageType == DataMessageType.DataMessageTypeMyAnswerPartner) {
			
			// Mirrors AnswerPartner, except that _id is read without a has() check; choices,
			// limit_date and question stay optional, and questionType is never set.
			question = new Question(messageType);
			question.setId(object.getString("_id"));
			
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestionTitle(object.getString("question_title"));
			if (object.has("choices")) question.setChoices(object.getString("choices"));
			if (object.has("limit_date")) question.setLimitDate(object.getString("limit_date"));
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			question.setCreated(object.getString("_created"));
			question.setAnswer(object.getString("answer"));
			question.setQuestionId(object.getString("partner_question_id"));
			question.setPartnerUserId(object.getString("partner_user_id"));
			
			if (object.has("question")) question.setQuestion(object.getString("question"));
		} else if (messageType == DataMessageType.DataMessageTypePartnerQuestion) {
			
			// Unlike QuestionPartner, this branch never reads question_who, so questionWho stays
			// empty.
			question = new Question(messageType);
			
			if (object.has("_id")) question.setId(object.getString("_id"));
			if (object.has("limit_date")) question.setLimitDate(object.getString("limit_date"));
			
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setQuestionTitle(object.getString("question_title"));
			question.setQuestionType(object.getString("question_type"));
			question.setQuestion(object.getString("question"));
			question.setChoices(object.getString("choices"));
			question.setChoiceOtherEnabled(object.getBoolean("isChoiceOtherEnabled", false).booleanValue());
			question.setMessageType(messageType);
			
			if (object.has("_created")) question.setCreated(object.getString("_created"));
			
			if (object.has("isQuestionAnswered")) question.setQuestionAnswered(object.getBoolean("isQuestionAnswered"));
		} else if (messageType == DataMessageType.DataMessageTypeAnswerPro) {

			// The only branch that fills delivProTimestamp, writer and userQuestionId. It never
			// sets title, choices, questionType or choiceOtherEnabled, so they keep their
			// defaults.
			question = new Question(messageType);
			question.setId(object.getString("_id"));
			question.setDelivProTimestamp(object.getString("deliv_pro_timestamp"));
			question.setWriter(object.getString("writer"));
			question.setUserQuestionId(object.getString("user_question_id"));
			question.setUserId(object.getString("user_id"));
			question.setCoupleId(object.getString("couple_id"));
			question.setAnswer(object.getString("answer"));
			question.setCreated(object.getString("_created"));
			if (object.has("question")) question.setQuestion(object.getString("question"));
		}

		return question;
	}
}
