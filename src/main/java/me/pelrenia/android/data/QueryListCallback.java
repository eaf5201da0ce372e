/*
 * Completion step of the anniversary query. An error goes to onAnniversariesError in the owner's
 * wording; otherwise the rows are converted and passed on.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import me.pelrenia.android.util.HuggDataConverter;

/**
 * Hands the queried anniversary schedules to the listener as Anniversary items.
 */
class QueryListCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final ItemsListener callback;

    QueryListCallback(KiiApiClient owner, ItemsListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onAnniversariesError(owner.describeError(e));
            return;
        }
        // There is no null check here: whatever parseEvents returns, null included, reaches
        // onItems.
        callback.onItems(HuggDataConverter.parseEvents(result.getResult()));
    }
}
