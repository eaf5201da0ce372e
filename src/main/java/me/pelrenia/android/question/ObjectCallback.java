package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Result of saveUserAnswer: the question with its KiiObject, or an error.
 */
public interface ObjectCallback {
    public void onObjectReady(Question question, KiiObject object);
    public void onObjectError();
}
