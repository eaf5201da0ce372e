package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.runUpdate: the question, or an error signal.
 */
public interface UpdateCallback {
    public void onUpdated(Question question);
    public void onUpdateError();
}
