package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.util.HuggDataConverter;

/**
 * Keeps the queried illustrations as Illust items in the session, where getIllustList and
 * findIllustTitle read them, and hands them to the listener. No rows give an empty list.
 */
class QueryResultListCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final ListResultCallback callback;

    QueryResultListCallback(KiiApiClient owner, ListResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onIllustListError(owner.describeError(e));
            return;
        }
        List illusts = HuggDataConverter.parseAdvertisements(result.getResult());
        if (illusts == null) {
            illusts = new ArrayList();
        }
        synchronized (owner.cache) {
            owner.cache.setMembers(illusts);
        }
        callback.onLoaded(illusts);
    }
}
