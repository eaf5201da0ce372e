package me.pelrenia.android.question;

/**
 * Result of QuestionDispatcher.loadUserQuestion: the question, or an error signal.
 */
public interface FetchCallback {
    public void onFetched(Question question);
    public void onFetchError();
}
