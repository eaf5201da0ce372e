package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * Used by RatingDoneStore; onError7 covers no match, query failure and save failure.
 */
public interface RatingListener2 {
    void onLoaded2(final DataMessage2 v);
    void onError7();
}
