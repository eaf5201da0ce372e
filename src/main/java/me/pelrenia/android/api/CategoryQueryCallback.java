/*
 * Handles the lookup reply for CategoryUpdater. The first matching record goes to updateUserFlags,
 * which changes the flags and saves the record. An empty result or a query error reports
 * onUpdateFailed to the owner's listener.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class CategoryQueryCallback extends KiiQueryCallBack<KiiObject> {
    final CategoryUpdater owner;

    CategoryQueryCallback(CategoryUpdater owner) {

        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(
            int token, KiiQueryResult result, Exception e) {

        if (e == null) {
            // query succeeded
            List<KiiObject> list = result.getResult();

            if (list.size() > 0) {
                // Only this record is changed; any further matches are left as they are.
                KiiObject category = list.get(0);
                owner.updateUserFlags(category);
            } else {
                // no match was found
                owner.listener.onUpdateFailed();
            }
        } else {
            // handle error
            owner.listener.onUpdateFailed();
        }
    }
}
