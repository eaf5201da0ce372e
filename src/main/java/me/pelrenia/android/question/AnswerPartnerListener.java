/*
 * Callback for the ap go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface AnswerPartnerListener {
	void onPartnerClick(Question q, QuestionRowHolder qr);
}
