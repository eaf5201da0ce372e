/*
 * Queries the rating bucket and reports the results through a new RatingQueryCallback.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.query.KiiQuery;

public class RatingFetcher {

    protected RatingFetcher() {
    }

    public void queryRatings(
            final RatingListener listener,
            final long milestone) {

        // A KiiQuery built with no clause matches every record in the bucket.
        KiiQuery query = new KiiQuery();

        KiiBucket bucket = Kii.bucket("rating");

        bucket.query(new RatingQueryCallback(this, listener), query);
    }
}
