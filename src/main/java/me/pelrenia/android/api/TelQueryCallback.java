/*
 * Passes the result of a user query to a UserFetchListener. The first object found goes to
 * onFound. An empty result and a query exception both go to onNotFound, so callers cannot tell the
 * two apart.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class TelQueryCallback extends KiiQueryCallBack<KiiObject> {

    private final UserFetchListener listener;

    final UserAttributeQuery owner;

    TelQueryCallback(final UserAttributeQuery _owner, final UserFetchListener _listener) {
        owner = _owner;
        listener = _listener;
    }

    @Override
    public void onQueryCompleted(final int token, final KiiQueryResult result, final Exception ex) {
        if (ex == null) {
            final List<KiiObject> usersList = result.getResult();
            if (!usersList.isEmpty()) {
                final KiiObject user = usersList.get(0);
                // The second argument is always null from this callback, so listeners must accept
                // a missing target id.
                listener.onFound(user, null);
            } else {
                listener.onNotFound();
            }
        } else {

            listener.onNotFound();
        }
    }
}
