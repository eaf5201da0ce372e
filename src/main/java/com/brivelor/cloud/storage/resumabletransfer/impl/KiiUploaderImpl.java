package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.b;

import java.io.File;

/**
 * Uploads the body of a holder from a file, resumably.
 * Minimal type so that KiiUploaderFactory (and Kii) compile: it only keeps what the factory sets.
 * The resumable transfer part of the SDK implements the transfer.
 */
public class KiiUploaderImpl {

    private final Context context;
    private final b holder;
    private final File sourceFile;
    private final h helper;
    private Uri holderUri;
    private String key;

    KiiUploaderImpl(Context context, b holder, File sourceFile, h helper) {
        this.context = context;
        this.holder = holder;
        this.sourceFile = sourceFile;
        this.helper = helper;
    }

    public Uri getHolderUri() {
        return holderUri;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    void setHolderUri(Uri holderUri) {
        this.holderUri = holderUri;
    }

    void setKey(String key) {
        this.key = key;
    }
}
