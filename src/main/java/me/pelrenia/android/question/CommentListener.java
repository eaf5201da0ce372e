/*
 * Callback for the qpro go-button tap, given the question and row holder.
 */
package me.pelrenia.android.question;

public interface CommentListener {
	void onCommentClick(Question q, QuestionRowHolder qr);
}
