package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.runDelete: the question, or an error signal.
 */
public interface DeleteCallback
{
    public void onDeleted(Question question);
    public void onDeleteError();
}
