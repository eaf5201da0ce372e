package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.loadDelivQuestion: the question, or an error signal.
 */
public interface DelivQuestionResultCallback {
    public void onDelivQuestionLoaded(Question question);
    public void onDelivQuestionLoadError();
}
