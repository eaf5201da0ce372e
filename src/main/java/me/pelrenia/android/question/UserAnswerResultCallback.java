package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.loadUserAnswer: the question, or an error signal.
 */
public interface UserAnswerResultCallback
{
    public void onUserAnswerLoaded(Question question);
    public void onUserAnswerLoadError();
}
