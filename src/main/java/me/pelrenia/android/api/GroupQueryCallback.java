/*
 * Passes the group query result to the owning GroupQuery's listener. The first object, parsed by
 * GroupParser.parseGroup, goes to onFound. An empty result and a query exception both go to
 * onFailure, so the listener cannot tell those two cases apart.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

class GroupQueryCallback extends KiiQueryCallBack<KiiObject> {
    final GroupQuery owner;

    GroupQueryCallback(GroupQuery owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryCompleted(int responseCode, KiiQueryResult result, Exception exception) {
        if (exception == null) {
            List<KiiObject> data = result.getResult();
            if (data.size() > 0) {
                KiiObject object = data.get(0);
                this.owner.listener.onFound(GroupParser.parseGroup(object));
            }
            else {
                this.owner.listener.onFailure();
            }
        }
        else {
            this.owner.listener.onFailure();
        }
    }
}
