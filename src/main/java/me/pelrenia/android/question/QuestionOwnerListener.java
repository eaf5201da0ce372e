/*
 * Callback for the qp go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface QuestionOwnerListener {
	void onOwnerClick(Question q, QuestionRowHolder qr);
}
