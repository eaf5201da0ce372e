package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of loadQuestionCategories as a raw List, or a failure signal.
 */
public interface ListFetchCallback {
    public void onListFetched(List categories);
    public void onListFetchFailed();

}
