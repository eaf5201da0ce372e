package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.runSave: the question, or an error signal.
 */
public interface SaveCallback
{
    public void onSaved(Question question);
    public void onSaveError();
}
