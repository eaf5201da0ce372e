package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.net.Uri;

import com.brivelor.cloud.storage.engine.ApiResponse;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;
import com.brivelor.cloud.storage.utils.Utils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The REST calls of resumable transfers on the body of a holder (a KiiFile or a KiiObject) at
 * {holder}/body. A download reads the body in chunks with Range requests, each after the first
 * sent with If-Match of the body's ETag, so that a body changed meanwhile fails with 412; a range
 * beyond the body fails with 416. An upload gets an upload id, sends the chunks in order with
 * Content-Range, and commits them, which makes them the body.
 */
public class ResumableTransferApi {

    /** The size of one chunk in bytes. */
    static final int CHUNK_SIZE = 64 * 1024;

    private ResumableTransferApi() {
    }

    private static String bodyUrl(Uri holderUri) {
        return Utils.path(Utils.getUFEUri(holderUri).toString(), "body");
    }

    /**
     * Reads the first byte of the body, whose answer tells the body's length and ETag.
     */
    private static HttpResponse readFirstByte(KiiDownloaderImpl downloader) {
        HttpGet get = new HttpGet(bodyUrl(downloader.getHolderUri()));
        get.setHeader("Range", "bytes=0-0");
        return KiiCloudEngine.rawRequest(get);
    }

    public static long getBodyLengthInBytes(KiiDownloaderImpl downloader) throws IOException {
        Header range = readFirstByte(downloader).getFirstHeader("Content-Range");
        // "bytes 0-0/{length}"
        if (range == null || range.getValue().indexOf('/') < 0) {
            throw new IllegalKiiBaseObjectFormatException("No Content-Range in the answer.");
        }
        String value = range.getValue();
        return Long.parseLong(value.substring(value.indexOf('/') + 1).trim());
    }

    public static String getBodyEtag(KiiDownloaderImpl downloader) throws IOException {
        Header etag = readFirstByte(downloader).getFirstHeader("ETag");
        if (etag == null) {
            throw new IllegalKiiBaseObjectFormatException("No ETag in the answer.");
        }
        return etag.getValue();
    }

    /**
     * Downloads the next chunk into the destination file at the offset of the completed bytes; the
     * first chunk empties the file first. Nothing is written once the logic has been cancelled.
     *
     * @return the number of bytes completed after this chunk.
     */
    public static long download(KiiDownloaderImpl downloader, DownloaderCommonLogic logic) throws IOException {
        long from = downloader.getCompletedInBytes();
        long to = Math.min(from + CHUNK_SIZE, downloader.getTotalInBytes()) - 1;
        HttpGet get = new HttpGet(bodyUrl(downloader.getHolderUri()));
        get.setHeader("Range", "bytes=" + from + "-" + to);
        if (downloader.getEtag() != null) {
            get.setHeader("If-Match", downloader.getEtag());
        }
        HttpResponse response = KiiCloudEngine.rawRequest(get);
        byte[] chunk = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
        if (logic.cancelled()) {
            return from;
        }
        Header etag = response.getFirstHeader("ETag");
        if (downloader.getEtag() == null && etag != null) {
            downloader.setEtag(etag.getValue());
        }
        RandomAccessFile out = new RandomAccessFile(downloader.getDestFile(), "rw");
        try {
            if (from == 0) {
                out.setLength(0);
            }
            out.seek(from);
            out.write(chunk);
        } finally {
            out.close();
        }
        return from + chunk.length;
    }

    /**
     * Starts an upload of the uploader's whole source file.
     *
     * @return the id of the upload.
     */
    static String startUpload(KiiUploaderImpl uploader) throws IOException {
        JSONObject request = new JSONObject();
        try {
            request.put("totalSize", uploader.getTotalInBytes());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.POST,
                Utils.path(bodyUrl(uploader.getHolderUri()), "uploads"), null, request);
        try {
            return new JSONObject(response.body).getString("uploadID");
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid: " + response.body);
        }
    }

    /**
     * @return the number of bytes of the upload that Kii Cloud has received.
     */
    static long uploadedBytes(KiiUploaderImpl uploader) throws IOException {
        ApiResponse response = KiiCloudEngine.request(KiiCloudEngine.GET, uploadUrl(uploader), null, null);
        try {
            return new JSONObject(response.body).getLong("committedSize");
        } catch (JSONException e) {
            throw new IllegalKiiBaseObjectFormatException("Response format is invalid: " + response.body);
        }
    }

    /**
     * Sends the chunk that starts at offset.
     */
    static void uploadChunk(KiiUploaderImpl uploader, byte[] chunk, long offset) throws IOException {
        HttpPut put = new HttpPut(Utils.path(uploadUrl(uploader), "data"));
        put.setHeader("Content-Range",
                "bytes " + offset + "-" + (offset + chunk.length - 1) + "/" + uploader.getTotalInBytes());
        put.setEntity(new ByteArrayEntity(chunk));
        KiiCloudEngine.rawRequest(put);
    }

    /**
     * Makes the chunks received the body of the holder.
     */
    static void commit(KiiUploaderImpl uploader) throws IOException {
        KiiCloudEngine.request(KiiCloudEngine.POST, Utils.path(uploadUrl(uploader), "commit"), null, null);
    }

    private static String uploadUrl(KiiUploaderImpl uploader) {
        return Utils.path(bodyUrl(uploader.getHolderUri()), "uploads", uploader.getUploadId());
    }
}
