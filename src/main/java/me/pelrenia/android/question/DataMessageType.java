/*
 * Tags which kind of question or answer record a Question holds; QuestionFactory picks its key
 * mapping from this value.
 */
package me.pelrenia.android.question;

public enum DataMessageType {
	DataMessageTypePartnerQuestion,
	DataMessageTypeMyAnswerPartner,
	DataMessageTypeAnswerPartner,
	DataMessageTypeQuestionPartner,
	DataMessageTypeAnswerPro,
	DataMessageTypeQuestionPro,
	DataMessageTypeQuestionMe,
	DataMessageTypeQuestionYou,
	DataMessageTypeAnswerMe,
	DataMessageTypeAnswerYou
}
