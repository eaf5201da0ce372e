package me.pelrenia.android.question;

/**
 * Result of loadOwnUserQuestion, delivered through onItem and then onDone.
 */
public interface SingleCallback {

    public void onItem(Question question);

    public void onDone();
}
