package com.brivelor.cloud.storage;

import com.brivelor.cloud.async.executor.KiiBucketQueryTask;
import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.storage.callback.QueryCallback;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A bucket of KiiObjects in the app scope, a group's scope or a user's scope.
 */
public class KiiBucket extends KiiBaseBucket {

    /**
     * @param user the user whose bucket it is, or null for a bucket of the app.
     * @param name the name of the bucket.
     */
    public KiiBucket(KiiUser user, String name) {
        this(user == null ? "" : "users/" + user.getId(), name);
    }

    private KiiBucket(String scopePath, String name) {
        super(scopePath, name);
        if (name == null || !Utils.validateBucketName(name)) {
            throw new IllegalArgumentException("Invalid bucket name: " + name);
        }
    }

    static KiiBucket inScope(String scopePath, String name) {
        return new KiiBucket(scopePath, name);
    }

    /**
     * @return a new object of this bucket; it is created in Kii Cloud by its first save.
     */
    public KiiObject object() {
        return new KiiObject(this, null);
    }

    /**
     * Runs a query and returns its first page.
     */
    public KiiQueryResult<KiiObject> query(KiiQuery query) throws AppException, IOException {
        Utils.checkInitialize(false);
        if (query == null) {
            query = new KiiQuery();
        }
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "query"),
                null, query.toJSON());
        try {
            JSONObject json = new JSONObject(response.body);
            JSONArray results = json.getJSONArray("results");
            List<KiiObject> objects = new ArrayList<KiiObject>();
            for (int i = 0; i < results.length(); i++) {
                objects.add(KiiObject.fromJSON(this, results.getJSONObject(i)));
            }
            String nextKey = json.optString("nextPaginationKey", null);
            return new KiiQueryResult<KiiObject>(query, objects, nextKey, this, false);
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Unexpected query result: " + response.body);
        }
    }

    /**
     * Runs a query on a worker thread and reports its first page through the callback.
     *
     * @return the id of the task.
     */
    public int query(QueryCallback<KiiObject> callback, KiiQuery query) {
        return KiiTaskExecutor.getInstance().executeTask(new KiiBucketQueryTask(this, callback, query));
    }

    /**
     * Deletes the bucket with all its objects.
     */
    public void delete() throws AppException, IOException {
        Utils.checkInitialize(false);
        KiiCloudEngine.request(KiiCloudEngine.DELETE, url(), null, null);
    }
}
