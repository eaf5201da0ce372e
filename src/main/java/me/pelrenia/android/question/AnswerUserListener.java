/*
 * Callback for the ay go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface AnswerUserListener {
	void onUserClick(Question q, QuestionRowHolder qr);
}
