/*
 * Completion step of an older-messages query. On failure, onError gets the owner's description for
 * a CloudExecutionException and the raw message for any other exception. On success, the results
 * are reordered and parsed into messages.
 */
package me.pelrenia.android.data;

import android.content.Context;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.Preferences;

/**
 * Receives a page of older messages, newest first from the query, and hands them on oldest first.
 * The caches are left as they are.
 */
class ListSyncCallback extends KiiQueryCallBack<KiiObject> {

    final KiiApiClient owner;
    private final PagedLoadListener callback;
    private final Context context;

    ListSyncCallback(KiiApiClient owner, PagedLoadListener callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e != null) {
            callback.onError(e instanceof CloudExecutionException
                    ? owner.describeError((CloudExecutionException) e) : e.getMessage());
            return;
        }
        // The reversal runs on a copy, so the result's own list keeps its order; a page [m5, m4,
        // m3] becomes [m3, m4, m5].
        List<KiiObject> objects = new ArrayList<KiiObject>(result.getResult());
        Collections.reverse(objects);
        List messages = HuggDataConverter.parseMessages(objects,
                Preferences.getStringOrEmpty(context, "user_id"));
        // A null parse result becomes an empty list, so the listener never gets null; the flag
        // passed is always false here.
        callback.onLoaded(messages == null ? new ArrayList() : messages, false);
    }
}
