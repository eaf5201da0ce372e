/*
 * Handles the lookup reply for CategoryJoiner. The first matching category record goes to
 * addUserFlag, which flags and saves it. An empty result or a query error goes straight to the
 * owner's listener as onJoinFailed, and no save happens.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class CategoryJoinQueryCallback extends KiiQueryCallBack<KiiObject> {
    final CategoryJoiner owner;

    CategoryJoinQueryCallback(CategoryJoiner owner) {

        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {
            // query succeeded
            List<KiiObject> list = result.getResult();

            if (list.size() > 0) {
                KiiObject category = list.get(0);
                owner.addUserFlag(category);
            } else {
                owner.listener.onJoinFailed();
            }
        } else {
            // handle error
            owner.listener.onJoinFailed();
        }
    }
}
