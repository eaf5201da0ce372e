package me.pelrenia.android.question;

import com.brivelor.cloud.storage.KiiObject;

/**
 * Result of saveUserQuestion: the question with its KiiObject, or a failure.
 */
public interface UserQuestionSaveResultCallback {
    public void onUserQuestionSaved(Question question, KiiObject object);
    public void onUserQuestionSaveFailed();

}
