package com.brivelor.cloud.storage;

import android.net.Uri;

import com.brivelor.cloud.async.executor.KiiObjectTask;
import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.storage.callback.KiiObjectCallback;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * A JSON object in a bucket. A new object gets its id from Kii Cloud on the first save; later
 * saves send the keys set since the object was last saved or refreshed. Kii Cloud keeps _id,
 * _created, _modified, _owner and _version on each object.
 */
public class KiiObject extends KiiBaseObject implements KiiHolder {

    private final KiiBaseBucket bucket;
    private String objectId;
    /** The keys set since the last save or refresh, with their values. */
    private JSONObject changes = new JSONObject();

    KiiObject(KiiBaseBucket bucket, String objectId) {
        this.bucket = bucket;
        this.objectId = objectId;
    }

    /**
     * Builds an object from its URI without reading it; call refresh to read it.
     *
     * @param uri kiicloud://[groups/{id}/|users/{id}/]buckets/{bucket}/objects/{id}
     */
    public static KiiObject createByUri(Uri uri) {
        if (uri == null || !"kiicloud".equals(uri.getScheme())) {
            throw new IllegalArgumentException("Not an object URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        String scope = uri.getAuthority();
        String scopePath;
        int first;
        if ("buckets".equals(scope)) {
            scopePath = "";
            first = 0;
        } else if (("groups".equals(scope) || "users".equals(scope)) && segments.size() > 1
                && "buckets".equals(segments.get(1))) {
            scopePath = scope + "/" + segments.get(0);
            first = 2;
        } else {
            throw new IllegalArgumentException("Not an object URI: " + uri);
        }
        if (segments.size() != first + 3 || !"objects".equals(segments.get(first + 1))) {
            throw new IllegalArgumentException("Not an object URI: " + uri);
        }
        return new KiiObject(KiiBucket.inScope(scopePath, segments.get(first)), segments.get(first + 2));
    }

    /**
     * Builds an object from one result of a query.
     */
    static KiiObject fromJSON(KiiBaseBucket bucket, JSONObject json) {
        KiiObject object = new KiiObject(bucket, json.optString("_id", null));
        object.json = json;
        return object;
    }

    /**
     * @return the URI of this object, or null when it has not been saved yet.
     */
    public Uri toUri() {
        if (objectId == null) {
            return null;
        }
        return Uri.parse("kiicloud://" + Utils.path(bucket.path(), "objects", objectId));
    }

    public void set(String key, int value) {
        put(key, value);
    }

    public void set(String key, long value) {
        put(key, value);
    }

    public void set(String key, double value) {
        put(key, value);
    }

    public void set(String key, boolean value) {
        put(key, value);
    }

    public void set(String key, String value) {
        put(key, value);
    }

    public void set(String key, JSONObject value) {
        put(key, value);
    }

    public void set(String key, JSONArray value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Key is null or empty.");
        }
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
            changes.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the time of creation in milliseconds, or -1 when it is not known.
     */
    public long getCreatedTime() {
        return json.optLong("_created", -1);
    }

    /**
     * @return the time of the last change in milliseconds, or -1 when it is not known.
     */
    public long getModifedTime() {
        return json.optLong("_modified", -1);
    }

    /**
     * Saves the object; a change made by someone else since it was read is overwritten.
     */
    public void save() throws AppException, IOException {
        save(true);
    }

    /**
     * Saves the object.
     *
     * @param overwrite false to fail with ConflictException when the object was changed on the
     *            server since it was last read or saved here.
     */
    public void save(boolean overwrite) throws AppException, IOException {
        Utils.checkInitialize(false);
        ApiResponse response;
        if (objectId == null) {
            response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(bucket.url(), "objects"),
                    null, json);
        } else {
            String version = json.optString("_version", null);
            String[] headers = !overwrite && version != null ? new String[] { "If-Match", version }
                    : new String[0];
            response = KiiCloudEngine.request(KiiCloudEngine.PATCH, url(), null, changes, headers);
        }
        setJSON(response.body);
        objectId = json.optString("_id", objectId);
        changes = new JSONObject();
    }

    /**
     * Saves the object on a worker thread and reports through callback.onSaveCompleted.
     *
     * @return the id of the task.
     */
    public int save(KiiObjectCallback callback) {
        return save(callback, true);
    }

    public int save(KiiObjectCallback callback, boolean overwrite) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiObjectTask(KiiObjectTask.TaskType.SAVE, this, callback, overwrite));
    }

    /**
     * Reads the object from Kii Cloud; keys set and not saved are dropped.
     */
    public void refresh() throws AppException, IOException {
        Utils.checkInitialize(false);
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.GET, url(), null, null);
        setJSON(response.body);
        changes = new JSONObject();
    }

    /**
     * Refreshes the object on a worker thread and reports through callback.onRefreshCompleted.
     *
     * @return the id of the task.
     */
    public int refresh(KiiObjectCallback callback) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiObjectTask(KiiObjectTask.TaskType.REFRESH, this, callback, true));
    }

    public void delete() throws AppException, IOException {
        Utils.checkInitialize(false);
        KiiCloudEngine.request(KiiCloudEngine.DELETE, url(), null, null);
    }

    /**
     * Deletes the object on a worker thread and reports through callback.onDeleteCompleted.
     *
     * @return the id of the task.
     */
    public int delete(KiiObjectCallback callback) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiObjectTask(KiiObjectTask.TaskType.DELETE, this, callback, true));
    }

    /**
     * An object not saved yet has no URI, and Utils.getUFEUri throws NullPointerException for it.
     */
    private String url() {
        return Utils.getUFEUri(toUri()).toString();
    }
}
