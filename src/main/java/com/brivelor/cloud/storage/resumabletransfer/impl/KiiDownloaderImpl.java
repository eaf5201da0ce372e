package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiHolder;

import java.io.File;

/**
 * Downloads the body of a holder into a file, resumably.
 * Minimal type so that KiiDownloaderFactory (and Kii) compile: it only keeps what the factory sets.
 * The resumable transfer part of the SDK implements the transfer.
 */
public class KiiDownloaderImpl {

    private final Context context;
    private final KiiHolder holder;
    private final File destFile;
    private Uri holderUri;
    private String key;
    private long destFileSize;
    private long lastModified;

    KiiDownloaderImpl(Context context, KiiHolder holder, File destFile) {
        this.context = context;
        this.holder = holder;
        this.destFile = destFile;
    }

    void setHolderUri(Uri holderUri) {
        this.holderUri = holderUri;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setDestFileSize(long destFileSize) {
        this.destFileSize = destFileSize;
    }

    void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
