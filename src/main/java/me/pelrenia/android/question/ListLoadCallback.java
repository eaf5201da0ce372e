package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of loadQuestionList as a raw List, or a failure signal.
 */
public interface ListLoadCallback {
    public void onListReady(List questions);
    public void onListFailed();

}
