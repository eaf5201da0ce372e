package me.pelrenia.android.api;

import me.pelrenia.android.model2.DataMessage2;

/**
 * Used by RatingDoneStore; onRatingDoneError covers no match, query failure and save failure.
 */
public interface RatingListener2 {
    void onRatingDoneSaved(final DataMessage2 v);
    void onRatingDoneError();
}
