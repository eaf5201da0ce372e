package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of loadDelivQuestionList as a raw List, or a failure signal.
 */
public interface DelivQuestionListResultCallback {
    public void onDelivQuestionListLoaded(List stringList);
    public void onDelivQuestionListLoadFailed();

}
