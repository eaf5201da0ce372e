package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.loadDelivQuestionForShare: the question, or an error signal.
 */
public interface LoadCallback
{
    public void onLoaded(Question question);
    public void onLoadError();
}
