package me.pelrenia.android.question;

/**
 * Result of updateDelivQuestionIdHash as a single string, or a failure signal.
 */
public interface StringCallback {
    public void onStringResult(String result);
    public void onStringFailed();

}
