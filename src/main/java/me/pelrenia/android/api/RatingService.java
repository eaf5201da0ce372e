/*
 * Static entry point that creates a RatingFetcher for each call and passes the listener and
 * milestone to it.
 */
package me.pelrenia.android.api;

public class RatingService extends RatingReader {

    public static void fetchRatings(
            final RatingListener listener,
            final long milestone) {

        RatingFetcher fetcher = new RatingFetcher();

        fetcher.queryRatings(listener, milestone);
    }
}
