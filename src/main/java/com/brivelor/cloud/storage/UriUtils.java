package com.brivelor.cloud.storage;

import android.net.Uri;

/**
 * The URIs of the holders of resumable transfers.
 */
public class UriUtils {

    private UriUtils() {
    }

    /**
     * @return the URI of the file, or null when it has not been saved.
     */
    public static Uri getFileUri(KiiFile file) {
        return file.toUri();
    }

    /**
     * @return the URI of the object, or null when it has not been saved.
     */
    public static Uri getObjectUri(KiiObject object) {
        return object.toUri();
    }
}
