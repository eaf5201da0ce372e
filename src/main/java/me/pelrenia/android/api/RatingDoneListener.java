package me.pelrenia.android.api;

import me.pelrenia.android.model2.UserAttribute;

/**
 * Used by RatingDoneStore; onRatingDoneError covers no match, query failure and save failure.
 */
public interface RatingDoneListener {
    void onRatingDoneSaved(final UserAttribute v);
    void onRatingDoneError();
}
