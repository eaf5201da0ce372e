package com.brivelor.cloud.storage;

import android.net.Uri;

import com.brivelor.cloud.async.executor.KiiFileTask;
import com.brivelor.cloud.async.executor.KiiFileTransferTask;
import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.utils.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;

/**
 * A file in a file bucket: its metadata (title, mimeType, fileSize and the times Kii Cloud keeps)
 * and its content, the body. A new file gets its id from Kii Cloud on the first save, which
 * uploads the local file it was made from.
 */
public class KiiFile extends KiiBaseObject implements KiiHolder {

    private final KiiFileBucket bucket;
    private String fileId;
    /** The local file whose content save uploads; null for a file read from Kii Cloud. */
    private File source;

    KiiFile(KiiFileBucket bucket, File source) {
        this.bucket = bucket;
        this.source = source;
        try {
            json.put("title", source.getName());
            String type = URLConnection.guessContentTypeFromName(source.getName());
            json.put("mimeType", type == null ? "application/octet-stream" : type);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private KiiFile(KiiFileBucket bucket, String fileId) {
        this.bucket = bucket;
        this.fileId = fileId;
    }

    /**
     * Builds a file from its URI without reading it; call refresh to read its metadata.
     *
     * @param uri kiicloud://[users/{id}/]buckets/sync:{bucket}/objects/{id}
     */
    public static KiiFile createByUri(Uri uri) {
        if (uri == null || !"kiicloud".equals(uri.getScheme())) {
            throw new IllegalArgumentException("Not a file URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        String scope = uri.getAuthority();
        String scopePath;
        int first;
        if ("buckets".equals(scope)) {
            scopePath = "";
            first = 0;
        } else if ("users".equals(scope) && segments.size() > 1 && "buckets".equals(segments.get(1))) {
            scopePath = scope + "/" + segments.get(0);
            first = 2;
        } else {
            throw new IllegalArgumentException("Not a file URI: " + uri);
        }
        if (segments.size() != first + 3 || !segments.get(first).startsWith("sync:")
                || !"objects".equals(segments.get(first + 1))) {
            throw new IllegalArgumentException("Not a file URI: " + uri);
        }
        KiiFileBucket bucket = new KiiFileBucket(scopePath, segments.get(first).substring(5));
        return new KiiFile(bucket, segments.get(first + 2));
    }

    /**
     * Builds a file from one result of a query.
     */
    static KiiFile fromJSON(KiiFileBucket bucket, JSONObject json) {
        KiiFile file = new KiiFile(bucket, json.optString("_id", null));
        file.json = json;
        return file;
    }

    /**
     * @return the URI of this file, or null when it has not been saved yet.
     */
    public Uri toUri() {
        if (fileId == null) {
            return null;
        }
        return Uri.parse("kiicloud://" + Utils.path(bucket.path(), "objects", fileId));
    }

    /**
     * @return the access control list of this saved file.
     */
    public KiiACL acl() {
        if (fileId == null) {
            throw new IllegalStateException("The file has not been saved.");
        }
        return new KiiACL(toUri());
    }

    /**
     * Saves the metadata and uploads the content of the local file this file was made from.
     */
    public void save() throws AppException, IOException {
        saveMetaData();
        if (source != null) {
            HttpPut put = new HttpPut(Utils.path(url(), "body"));
            put.setEntity(new FileEntity(source, json.optString("mimeType", "application/octet-stream")));
            HttpResponse response = KiiCloudEngine.rawRequest(put);
            setJSON(new String(readBody(response), "UTF-8"));
        }
    }

    /**
     * Saves on a worker thread and reports through callback.onSaved (callback.c: a(int, KiiFile,
     * Exception)), after onProgress when the content has been sent.
     *
     * @return the id of the task.
     */
    public int save(KiiFileCallback callback) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiFileTransferTask(KiiFileTask.TaskType.SAVE, this, callback));
    }

    /**
     * Creates the file in Kii Cloud, without content, when it has not been saved yet; else saves
     * its metadata.
     */
    public void saveMetaData() throws AppException, IOException {
        Utils.checkInitialize(false);
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("title", json.optString("title"));
            metadata.put("mimeType", json.optString("mimeType"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiResponse response;
        if (fileId == null) {
            response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(bucket.url(), "objects"), null,
                    metadata);
        } else {
            response = KiiCloudEngine.request(KiiCloudEngine.PATCH, url(), null, metadata);
        }
        setJSON(response.body);
        fileId = json.optString("_id", fileId);
    }

    /**
     * Reads the metadata of this file from Kii Cloud.
     */
    public void refresh() throws AppException, IOException {
        Utils.checkInitialize(false);
        setJSON(KiiCloudEngine.request(KiiCloudEngine.GET, url(), null, null).body);
    }

    /**
     * Writes the content of this file into the file at destPath.
     */
    public void downloadFileBody(String destPath) throws AppException, IOException {
        Utils.checkInitialize(false);
        HttpResponse response = KiiCloudEngine.rawRequest(new HttpGet(Utils.path(url(), "body")));
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            out.write(readBody(response));
        } finally {
            out.close();
        }
    }

    /**
     * Downloads on a worker thread and reports through callback.onDownloaded (callback.c: a(int,
     * Exception)).
     *
     * @return the id of the task.
     */
    public int downloadFileBody(KiiFileCallback callback, String destPath) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiFileTransferTask(KiiFileTask.TaskType.DOWNLOAD, this, callback, destPath));
    }

    /**
     * Publishes the content at a URL anyone can read, with no expiry.
     *
     * @return the URL.
     */
    public String publish() throws AppException, IOException {
        return publish(new JSONObject());
    }

    /**
     * Publishes the content at a URL anyone can read until expiresAt.
     *
     * @param expiresAt the end of the publication in milliseconds since 1970.
     * @return the URL.
     */
    public String publish(long expiresAt) throws AppException, IOException {
        if (expiresAt <= System.currentTimeMillis()) {
            throw new IllegalArgumentException("expiresAt is in the past.");
        }
        try {
            return publish(new JSONObject().put("expiresAt", expiresAt));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private String publish(JSONObject request) throws AppException, IOException {
        Utils.checkInitialize(false);
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "publish"), null,
                request);
        try {
            return new JSONObject(response.body).getString("url");
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid: " + response.body);
        }
    }

    /**
     * Publishes on a worker thread and reports the URL through callback.onPublished (callback.c:
     * a(int, String, KiiFile, Exception)).
     *
     * @return the id of the task.
     */
    public int publish(KiiFileCallback callback) {
        return KiiTaskExecutor.getInstance().executeTask(
                new KiiFileTask(KiiFileTask.TaskType.PUBLISH, this, callback));
    }

    public void moveToTrash() throws AppException, IOException {
        Utils.checkInitialize(false);
        setJSON(KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(url(), "trash"), null, null).body);
    }

    public void restoreFromTrash() throws AppException, IOException {
        Utils.checkInitialize(false);
        setJSON(KiiCloudEngine.request(KiiCloudEngine.DELETE, Utils.path(url(), "trash"), null, null).body);
    }

    /**
     * Deletes the file with its content.
     */
    public void delete() throws AppException, IOException {
        Utils.checkInitialize(false);
        KiiCloudEngine.request(KiiCloudEngine.DELETE, url(), null, null);
    }

    private String url() {
        if (fileId == null) {
            throw new IllegalStateException("The file has not been saved.");
        }
        return Utils.getUFEUri(toUri()).toString();
    }

    private static byte[] readBody(HttpResponse response) throws IOException {
        return response.getEntity() == null ? new byte[0]
                : org.apache.http.util.EntityUtils.toByteArray(response.getEntity());
    }
}
