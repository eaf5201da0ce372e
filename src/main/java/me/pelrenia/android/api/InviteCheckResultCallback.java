/*
 * Reports the outcome of an InviteChecker query to its listener. A successful query with no rows
 * calls onNotFound, and a failed query calls onError. A query that finds rows makes no listener
 * call at all.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class InviteCheckResultCallback extends KiiQueryCallBack<KiiObject> {
    final InviteChecker parent;
    private final InviteListener listener;

    InviteCheckResultCallback(InviteChecker parent, InviteListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List<KiiObject> objects = result.getResult();
            if (objects.size() == 0) {
                listener.onNotFound();
            }
        } else {
            listener.onError();
        }
    }
}
