/*
 * Serializable holder for one question or answer record of any DataMessageType kind.
 * QuestionFactory fills it from a stored object, and QuestionQueryCallback fills it for a single
 * delivered question. Every String field starts as an empty string, so a String getter returns
 * null only after a setter was given null. Which fields carry data depends on the message type:
 * each factory branch fills its own subset of keys and leaves the rest at their defaults.
 */
package me.pelrenia.android.question;

import java.io.Serializable;

public class Question implements Serializable {
	/**
	 * Fixed so that serialized Questions stay readable by a build with compatible fields; changing
	 * it makes earlier serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8820643268754977360L;
	
	/**
	 * Stored object key names. QuestionQueryCallback reads type, title and question through these,
	 * and QuestionFactory uses KEY_CREATED as its fallback created key while spelling the other
	 * same keys out as literals.
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_COUPLE_ID = "couple_id";
	public static final String KEY_QUESTION_TITLE = "question_title";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_QUESTION_TYPE = "question_type";
	public static final String KEY_CHOICES = "choices";
	public static final String KEY_LIMIT_DATE = "limit_date";
	public static final String KEY_CREATED = "_created";
	
	private String id = "";
	private String userId = "";
	/**
	 * QuestionFactory fills this only in the AnswerPartner and MyAnswerPartner branches, from
	 * partner_user_id.
	 */
	private String partnerUserId = "";
	private String coupleId = "";
	private String questionTitle = "";
	/**
	 * Filled from question_category_id, and only in the QuestionPro branch.
	 */
	private String questionCategoryId = "";
	private String question = "";
	private String questionType = "";
	/**
	 * Kept as the raw string read from the choices key; nothing here splits it into Choice
	 * objects.
	 */
	private String choices = "";
	private String limitDate = "";
	/**
	 * The source depends on the factory branch: created_at, _created, deliv_timestamp,
	 * deliv_answer_timestamp, or the object's creation time through String.valueOf.
	 * QuestionQueryCallback leaves it empty.
	 */
	private String created = "";
	private String answer = "";
	private String partnerAnswer = "";
	/**
	 * Holds deliv_question_id in the AnswerMe branch and partner_question_id in both partner
	 * answer branches.
	 */
	private String questionId = "";
	/**
	 * Kept as the string read from isEnabled rather than a boolean, and answerCulcDone likewise
	 * holds isAnswerCulcDone as a string.
	 */
	private String enabled = "";
	private String orgUserQuestion = "";
	private String delivTimestamp = "";
	private String answerCulcDone = "";
	private String answerCulcDoneTimestamp = "";
	/**
	 * Set by the QuestionYou branch with an empty fallback argument and by QuestionQueryCallback.
	 */
	private String delivQuestionIdHash = "";
	private String answerOrg = "";
	/**
	 * Only QuestionQueryCallback sets this, and it stores "" when the read throws.
	 */
	private String adminImageUrlShare = "";
	/**
	 * Neither QuestionFactory nor QuestionQueryCallback sets count or index, so they keep 0 and -1
	 * until setCount or setIndex is called.
	 */
	private int count = 0;
	private int index = -1;
	private String description = "";
	/**
	 * Stays false for AnswerYou and AnswerPro, which never read isChoiceOtherEnabled; AnswerMe
	 * reads it with no fallback argument.
	 */
	private boolean choiceOtherEnabled = false;
	private boolean answerAnonymousView = false;
	private boolean answerVisible = false;
	/**
	 * Set only when the stored object has isQuestionAnswered, in the QuestionPartner and
	 * PartnerQuestion branches.
	 */
	private boolean questionAnswered = false;
	/**
	 * delivProTimestamp, writer and userQuestionId are filled only by the AnswerPro branch.
	 */
	private String delivProTimestamp = "";
	private String writer = "";
	private String userQuestionId = "";
	private String questionStatus =  "";
	/**
	 * Read only when the question_who key is present, in the AnswerYou/QuestionYou and
	 * QuestionPartner branches.
	 */
	private String questionWho = "";

	/**
	 * Null after the no-arg constructor, which QuestionQueryCallback uses; every QuestionFactory
	 * branch sets it.
	 */
	private DataMessageType messageType;

	public Question() {
	}
	
	public Question(DataMessageType messageType) {
		this.setMessageType(messageType);
	}
	
	public int getIndex() {
		return index;
	}

	public void setUserQuestionId(String id) {
		this.userQuestionId = id;
	}
	
	public String getDescription() {
		return description;
	}

	public void setQuestionWho(String questionWho) {
		this.questionWho = questionWho;
	}
	
	public String getPartnerUserId() {
		return partnerUserId;
	}
	
	public String getQuestionCategoryId() {
		return questionCategoryId;
	}

	public String getDelivProTimestamp() {
		return delivProTimestamp;
	}
	
	public String getWriter() {
		return writer;
	}
	
	public String getUserQuestionId() {
		return userQuestionId;
	}
	
	public boolean isQuestionAnswered() {
		return questionAnswered;
	}
	
	public String getQuestionWho() {
		return questionWho;
	}
	
	public String getId() {
		return id;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setMessageType(DataMessageType messageType) {
		this.messageType = messageType;
	}

	public void setChoiceOtherEnabled(boolean choiceOtherEnabled) {
		this.choiceOtherEnabled = choiceOtherEnabled;
	}
	
	public String getQuestion() {
		return this.question;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * 他人の回答の際に他人の答えを見ないようにするフラグ
	 * 
	 * @param answerAnonymousView
	 */
	public void setAnswerAnonymousView(boolean answerAnonymousView) {
		this.answerAnonymousView = answerAnonymousView;
	}
	
	public String getPartnerAnswer() {
		return this.partnerAnswer;
	}
	
	public void setPartnerAnswer(String partnerAnswer) {
		this.partnerAnswer = partnerAnswer;
	}

	public void setAnswerVisible(boolean answerVisible) {
		this.answerVisible = answerVisible;
	}
	
	public String getAnswer() {
		return this.answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestionAnswered(boolean answered) {
		this.questionAnswered = answered;
	}
	
	public DataMessageType getMessageType() {
		return this.messageType;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setCoupleId(String coupleId) {
		this.coupleId = coupleId;
	}

	public String getCoupleId() {
		return this.coupleId;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getQuestionTitle() {
		return this.questionTitle;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getQuestionType() {
		return this.questionType;
	}

	public void setChoices(String choices) {
		this.choices = choices;
	}

	public String getChoices() {
		return this.choices;
	}

	public void setLimitDate(String limitDate) {
		this.limitDate = limitDate;
	}

	public String getLimitDate() {
		return this.limitDate;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getCreated() {
		return this.created;
	}

	public void setQuestionId(String delivQuestionId) {
		this.questionId = delivQuestionId;
	}

	public String getQuestionId() {
		return this.questionId;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return this.enabled;
	}

	public void setOrgUserQuestion(String orgUserQuestion) {
		this.orgUserQuestion = orgUserQuestion;
	}

	public String getOrgUserQuestion() {
		return this.orgUserQuestion;
	}

	public void setDelivTimestamp(String delivTimestamp) {
		this.delivTimestamp = delivTimestamp;
	}

	public String getDelivTimestamp() {
		return this.delivTimestamp;
	}

	public void setAnswerCulcDone(String answerCulcDone) {
		this.answerCulcDone = answerCulcDone;
	}

	public String getAnswerCulcDone() {
		return this.answerCulcDone;
	}

	public void setAnswerCulcDoneTimestamp(String answerCulcDoneTimestamp) {
		this.answerCulcDoneTimestamp = answerCulcDoneTimestamp;
	}

	public String getAnswerCulcDoneTimestamp() {
		return this.answerCulcDoneTimestamp;
	}

	public void setDelivQuestionIdHash(String delivQuestionIdHash) {
		this.delivQuestionIdHash = delivQuestionIdHash;
	}
	
	public void setQuestionStatus(String questionStatus) {
		this.questionStatus = questionStatus;
	}

	public boolean isChoiceOtherEnabled() {
		return choiceOtherEnabled;
	}

	public String getDelivQuestionIdHash() {
		return delivQuestionIdHash;
	}

	public void setAnswerOrg(String answerOrg) {
		this.answerOrg = answerOrg;
	}

	public void setAdminImageUrlShare(String adminImageUrlShare) {
		this.adminImageUrlShare = adminImageUrlShare;
	}

	public boolean isAnswerAnonymousView() {
		return answerAnonymousView;
	}

	public int getCount() {
		return count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPartnerUserId(String partnerUserId) {
		this.partnerUserId = partnerUserId;
	}

	public boolean isAnswerVisible() {
		return answerVisible;
	}

	public String getQuestionStatus() {
		return questionStatus;
	}

	public void setQuestionCategoryId(String questionCategoryId) {
		this.questionCategoryId = questionCategoryId;
	}

	public String getAnswerOrg() {
		return answerOrg;
	}

	public void setDelivProTimestamp(String delivProTimestamp) {
		this.delivProTimestamp = delivProTimestamp;
	}

	public String getAdminImageUrlShare() {
		return adminImageUrlShare;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}
}
