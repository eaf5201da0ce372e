package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of loadAnswerList as a raw List, or an error signal.
 */
public interface ListCallback {
    public void onListLoaded(List answers);
    public void onListError();

}
