/*
 * Hands out one single-permit Semaphore per holder URI, so only one caller at a time can hold its
 * permit. Both methods are static synchronized, so the lookup-then-insert and the re-keying never
 * interleave.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.net.Uri;

import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;

import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

public class UploaderSemaphore {

    private static WeakHashMap<Uri, Semaphore> map = new WeakHashMap<Uri, Semaphore>();

    public static synchronized Semaphore getSemaphore(KiiUploaderImpl uploader) throws InvalidHolderException {
        Uri uri = uploader.getHolderUri();
        Semaphore retval;
        if( map.containsKey(uri) ){
            retval = map.get(uri);
        } else {
            // Falls back to the file holder's URI before creating a new semaphore, which is stored
            // under the uploader's own holder URI.
            Uri tmpUri = uploader.getFileHolderImpl().getHolderUri();
            if( map.containsKey(tmpUri) ){
                retval = map.get(tmpUri);
            } else {
                retval = new Semaphore(1);
                map.put(uri, retval);
            }
        }
        return retval;
    }

    /**
     * Re-keys the semaphore from the holder URI to realUri so later lookups share it; nothing
     * happens if no entry exists.
     */
    public static synchronized void onRealUriGenerated(KiiUploaderImpl uploader, Uri realUri) {
        Uri tmpUri = uploader.getHolderUri();
        if( map.containsKey(tmpUri) ){
            Semaphore s = map.get(tmpUri);
            map.remove(tmpUri);
            map.put(realUri, s);
        }
    }
}
