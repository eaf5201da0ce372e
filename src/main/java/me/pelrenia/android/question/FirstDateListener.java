/*
 * Callback for the qy go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface FirstDateListener{
	void onDateFirstClick(Question q, QuestionRowHolder qr);
}
