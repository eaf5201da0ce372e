package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.loadProAnswer: the question, or an error signal.
 */
public interface ProAnswerResultCallback
{
    public void onProAnswerLoaded(Question question);
    public void onProAnswerLoadError();
}
