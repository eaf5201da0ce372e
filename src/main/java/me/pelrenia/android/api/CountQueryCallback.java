/*
 * Handles the lookup reply for CategoryCountUpdater. It adjusts the first matching record, or
 * creates a record when none matches. A query error is reported as onCountUpdateFailed.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class CountQueryCallback extends KiiQueryCallBack<KiiObject> {
    final CategoryCountUpdater owner;

    CountQueryCallback(CategoryCountUpdater owner) {

        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {
            // query succeeded
            List<KiiObject> list = result.getResult();

            // Only the first match is adjusted, even when several records share the three keys.
            if (list.size() > 0) {

                KiiObject category = list.get(0);
                owner.updateCountObject(category);
            } else {
                // no category exists yet with category name specified
                if (owner.increment) {
                    // The first increment starts the count at 1, and the first decrement starts it
                    // at 0 rather than -1.
                    owner.createCountObject(1);
                } else {
                    owner.createCountObject(0);
                }
            }
        } else {
            // handle error
            owner.listener.onCountUpdateFailed();
        }
    }
}
