/*
 * Callback for the apro go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface AnswerReplyListener {
	void onReplyClick(Question q, QuestionRowHolder qr);
}
