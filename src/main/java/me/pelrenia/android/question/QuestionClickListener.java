/*
 * Receives a clicked row's Question along with the QuestionRowHolder it was bound to.
 */
package me.pelrenia.android.question;

public interface QuestionClickListener {
    public void onQuestionClick(Question question, QuestionRowHolder holder);
}
