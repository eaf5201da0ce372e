package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of loadProAnswerList as a raw List, or a failure signal.
 */
public interface ProAnswerListResultCallback {
    public void onProAnswerListLoaded(List answers);
    public void onProAnswerListLoadFailed();

}
