/*
 * Turns the rating query reply into Setting objects and reports them. Records that fail to parse
 * are dropped. onRatingsFailed is reported for a query error and also when no record parses, so
 * onRatingsLoaded always gets at least one Setting.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.Setting;

import java.util.ArrayList;
import java.util.List;

class RatingQueryCallback extends KiiQueryCallBack<KiiObject> {

    final RatingFetcher owner;

    private final RatingListener listener;

    RatingQueryCallback(RatingFetcher owner,
                        RatingListener listener) {

        this.owner = owner;

        this.listener = listener;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {

            List<KiiObject> list = result.getResult();

            List<Setting> settings = new ArrayList<>();

            for (KiiObject ratingKey : list) {

                Setting setting = RatingReader.parseRating(ratingKey);

                // A null here means parseRating hit an exception for this record. For example,
                // three records with one bad record give a list of two.
                if (setting != null) {

                    settings.add(setting);
                }
            }

            if (settings.size() > 0) {

                this.listener.onRatingsLoaded(settings);
            } else {

                this.listener.onRatingsFailed();
            }
        } else {

            this.listener.onRatingsFailed();
        }
    }
}
