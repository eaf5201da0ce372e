package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * Shared by BirthdayStore and PassCodeStore; onError covers every failing step.
 */
public interface ProfileListener {
    void onLoaded(final DataMessage2 v);
    void onError();
}
