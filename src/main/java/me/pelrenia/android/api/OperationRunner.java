/*
 * Looks up one object in the ad bucket by id and passes it, read by OperationFacade.readAd, to a
 * ScheduleCallback. run stores the callback and starts the query with this object as its own query
 * callback, so run must come before onQueryCompleted.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

public class OperationRunner
extends KiiQueryCallBack<KiiObject>
{
    private ScheduleCallback callback;

    protected OperationRunner() {
        
    }

    @Override
    public void onQueryCompleted(int i, KiiQueryResult result, Exception exception) {
        // A match goes to onResult with the first object, and a query error is reported through
        // onDone.
        if (exception == null) {
            List<KiiObject> data = result.getResult();
            if (data.size() > 0) {
                callback.onResult(OperationFacade.readAd(data.get(0)));
            }
        }
        else {
            callback.onDone();
        }
        super.onQueryCompleted(i, result, exception);
    }

    public void run(ScheduleCallback adListener, String ids) {
        callback = adListener;
        // The given ids string is converted by AdObjectReader.toObjectId before it is compared
        // with _id.
        KiiClause queryClause = KiiClause.equals("_id", AdObjectReader.toObjectId(ids));
        KiiQuery query = new KiiQuery(queryClause);
        KiiBucket adBucket = Kii.bucket("ad");
        adBucket.query(this, query);
    }
}
