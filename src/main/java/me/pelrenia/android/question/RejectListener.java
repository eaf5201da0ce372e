/*
 * Callback for the reject tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface RejectListener {
	void onRejectClick(Question q, QuestionRowHolder qr);
}
