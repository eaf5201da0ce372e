package me.pelrenia.android.question;

import java.util.List;

/**
 * Result of runListSave as a raw List, or a failure signal.
 */
public interface ListSaveCallback {
    public void onListSaved(List answers);
    public void onListSaveFailed();

}
