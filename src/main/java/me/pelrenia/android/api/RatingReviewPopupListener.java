/*
 * Outcome of a rating_review_popup_done update: onSaved carries no data, and onError covers lookup
 * and save failures.
 */
package me.pelrenia.android.api;

public interface RatingReviewPopupListener {
    void onSaved();
    void onError();
}
