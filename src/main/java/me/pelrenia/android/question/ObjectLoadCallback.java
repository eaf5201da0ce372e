package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Result of runObjectLoad: the question with its KiiObject, or a failure.
 */
public interface ObjectLoadCallback {
    public void onObjectLoaded(Question question, KiiObject object);
    public void onObjectFailed();

}
