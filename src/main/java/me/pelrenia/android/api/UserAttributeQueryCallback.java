/*
 * Passes the first matching user_attribute record and the pending value to the listener; a query
 * error is also reported as onNotFound, so callers cannot tell it apart from an empty result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class UserAttributeQueryCallback extends KiiQueryCallBack<KiiObject> {
    final UserAttributeQuery owner;

    UserAttributeQueryCallback(UserAttributeQuery userAttributeQuery) {
        owner = userAttributeQuery;
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        if (e == null) {
            List objects = result.getResult();
            if (objects.size() > 0) {
                // Only the first match is used; the query limits results to one.
                owner.listener.onFound((KiiObject) objects.get(0), owner.pendingValue);
            } else {
                owner.listener.onNotFound();
            }
        } else {
            owner.listener.onNotFound();
        }
    }
}
