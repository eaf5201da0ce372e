/*
 * Callback contract for rating queries: the parsed settings, or a failure signal.
 */
package me.pelrenia.android.api;

import java.util.List;

public interface RatingListener {

    public void onRatingsLoaded(List settings);

    public void onRatingsFailed();
}
