/*
 * Converts the promotion log query reply into a list of Credentials objects and reports it. A
 * query error and an empty result both report onPromotionLogsFailed, so onLoaded is never given an
 * empty list.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import me.pelrenia.android.model2.Credentials;

import java.util.ArrayList;
import java.util.List;

class PromotionLogQueryCallback extends KiiQueryCallBack<KiiObject> {

    final PromotionLogFetcher owner;

    private final PromotionLogListener listener;

    PromotionLogQueryCallback(PromotionLogFetcher owner,
                              PromotionLogListener listener) {

        this.owner = owner;

        this.listener = listener;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {

            List<KiiObject> list = result.getResult();

            List<Credentials> logs = new ArrayList<>();

            for (KiiObject settingsLog : list) {

                // A record whose parsing throws adds null to the list. That null still counts
                // toward the size check below, so one unreadable record alone still reaches
                // onLoaded.
                logs.add(PromotionLogReader.parsePromotionLog(settingsLog));
            }

            if (logs.size() > 0) {

                this.listener.onLoaded(logs);
            } else {

                this.listener.onPromotionLogsFailed();
            }
        } else {

            this.listener.onPromotionLogsFailed();
        }
    }
}
