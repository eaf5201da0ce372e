/*
 * Callback for the accept tap, given the question and its row holder.
 */
package me.pelrenia.android.question;

public interface AcceptListener{
	void onAcceptClick(Question q, QuestionRowHolder qr);
}
