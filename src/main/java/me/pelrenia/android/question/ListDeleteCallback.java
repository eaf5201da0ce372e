package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of runListDelete as a raw List, or a failure signal.
 */
public interface ListDeleteCallback {
    public void onListDeleted(List stringList);
    public void onListDeleteFailed();

}
