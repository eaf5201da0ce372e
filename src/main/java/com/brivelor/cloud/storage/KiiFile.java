package com.brivelor.cloud.storage;

import android.net.Uri;

/**
 * A file in a file bucket.
 * Minimal type so that the storage core compiles: it only keeps its URI. Upload, download,
 * publishing and the metadata calls belong to the files part of the SDK.
 */
public class KiiFile implements b {

    private final Uri uri;

    private KiiFile(Uri uri) {
        this.uri = uri;
    }

    public static KiiFile createByUri(Uri uri) {
        if (uri == null || !"kiicloud".equals(uri.getScheme())) {
            throw new IllegalArgumentException("Not a file URI: " + uri);
        }
        return new KiiFile(uri);
    }

    public Uri toUri() {
        return uri;
    }

    public void saveMetaData() {
        throw new UnsupportedOperationException("KiiFile.saveMetaData is not available yet.");
    }
}
