package com.brivelor.cloud.storage;

import com.brivelor.cloud.async.executor.KiiFileBucketQueryTask;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A bucket of KiiFiles in the app scope or a user's scope. Kii Cloud keeps it as the bucket
 * "sync:{name}" of the scope, each file as an object of it holding the file's metadata, with the
 * file's content as the object's body. A file moved to the trash stays in the bucket until it is
 * restored or the trash is emptied.
 */
public class KiiFileBucket extends KiiBaseBucket {

    public KiiFileBucket(String name) {
        this("", name);
    }

    KiiFileBucket(String scopePath, String name) {
        super(scopePath, name);
        if (name == null || !Utils.validateFileBucketName(name)) {
            throw new IllegalArgumentException("Invalid file bucket name: " + name);
        }
    }

    @Override
    String path() {
        return Utils.path(scopePath, "buckets", "sync:" + name);
    }

    /**
     * @return a new file of this bucket with the content of source; it is created in Kii Cloud by
     *         its first save.
     * @throws FileNotFoundException when source is not a readable file.
     */
    public KiiFile file(File source) throws IOException {
        if (source == null || !source.isFile() || !source.canRead()) {
            throw new FileNotFoundException("Not a readable file: " + source);
        }
        return new KiiFile(this, source);
    }

    /**
     * Runs a query on the files of this bucket and returns its first page.
     *
     * @param trashed true to query the files in the trash, false for the others.
     */
    public KiiQueryResult<KiiFile> query(KiiQuery query, boolean trashed) throws AppException, IOException {
        Utils.checkInitialize(false);
        if (query == null) {
            query = new KiiQuery();
        }
        JSONObject body = query.toJSON();
        try {
            body.put("trashed", trashed);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "query"), null, body);
        try {
            JSONObject json = new JSONObject(response.body);
            JSONArray results = json.getJSONArray("results");
            List<KiiFile> files = new ArrayList<KiiFile>();
            for (int i = 0; i < results.length(); i++) {
                files.add(KiiFile.fromJSON(this, results.getJSONObject(i)));
            }
            String nextKey = json.optString("nextPaginationKey", null);
            return new KiiQueryResult<KiiFile>(query, files, nextKey, this, trashed);
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Unexpected query result: " + response.body);
        }
    }

    /**
     * Runs a query on a worker thread and reports its first page through the callback.
     *
     * @return the id of the task.
     */
    public int query(QueryCallback callback, KiiQuery query, boolean trashed) {
        return KiiTaskExecutor.getInstance().executeTask(new KiiFileBucketQueryTask(this, callback, query, trashed));
    }

    /**
     * @param trashed true to delete only the files in the trash, false to delete the bucket with
     *            all its files.
     */
    public void delete(boolean trashed) throws AppException, IOException {
        Utils.checkInitialize(false);
        KiiCloudEngine.request(KiiCloudEngine.DELETE, trashed ? Utils.path(url(), "trash") : url(), null, null);
    }
}
