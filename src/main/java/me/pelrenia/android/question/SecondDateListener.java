/*
 * Callback for the final-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface SecondDateListener{
	void onDateSecondClick(Question q, QuestionRowHolder qr);
}
