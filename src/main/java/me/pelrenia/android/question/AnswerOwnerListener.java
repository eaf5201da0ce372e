/*
 * Callback for the map go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface AnswerOwnerListener {
	void onAnswerOwnerClick(Question q, QuestionRowHolder qr);
}
