/*
 * Callback for the qm go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface DateTimeListener {
	void onDateClick(Question q, QuestionRowHolder qr);
}
