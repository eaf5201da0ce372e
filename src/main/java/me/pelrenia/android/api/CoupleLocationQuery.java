/*
 * Stores one partner's latitude and longitude on the couple row. startLocationUpdate keeps the
 * listener, user id and coordinates, then queries the couple bucket for rows where user_id1 or
 * user_id2 equals that id. onQueryCompleted writes the coordinates into the matching partner's
 * _lat and _lon fields of the first row and saves it. CoupleLocationSaveCallback then reports the
 * result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

public class CoupleLocationQuery extends KiiQueryCallBack<KiiObject> {
    private String userId;
    private String latitude;
    private String longitude;

    SessionCallback resultCallback;
    KiiObjectCallBack saveCallback = new CoupleLocationSaveCallback(this);

    protected CoupleLocationQuery() {
    }

    @Override
    public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
        // An empty userId takes the error path. With no rows, nothing is saved and the error
        // callback runs.
        if(e == null && !this.userId.equals("")) {
            List<KiiObject> objects = result.getResult();
            if(objects.size() > 0) {
                KiiObject object = objects.get(0);
                String user_id1 = CoupleParser.getStringOrEmpty(object, "user_id1");
                if(user_id1.equals(this.userId)) {
                    // The coordinates are stored as the strings given, with no parsing or range
                    // check.
                    object.set("user_id1_lat", latitude);
                    object.set("user_id1_lon", longitude);
                }
                else {
                    String user_id2 = CoupleParser.getStringOrEmpty(object, "user_id2");
                    if(user_id2.equals(this.userId)) {
                        object.set("user_id2_lat", latitude);
                        object.set("user_id2_lon", longitude);
                    }
                }
                // The save runs whenever a row exists. If neither id matches, the row is saved
                // without coordinate changes and the listener still gets onReport.
                object.save(saveCallback);
            }
            else {
                this.resultCallback.onError();
            }
        }
        else {
            this.resultCallback.onError();
        }
        super.onQueryCompleted(token, result, e);
    }

    /**
     * The fields are assigned before the query so that the callbacks can read them on completion.
     */
    public void startLocationUpdate(SessionCallback callback, String userId, String latitude, String longitude) {
        this.resultCallback = callback;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;

        KiiClause clause = KiiClause.or(
                KiiClause.equals("user_id1", userId),
                KiiClause.equals("user_id2", userId));
        KiiQuery query = new KiiQuery(clause);
        Kii.bucket("couple").query(this, query);
    }
}
