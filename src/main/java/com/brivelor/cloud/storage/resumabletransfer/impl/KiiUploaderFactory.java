/*
 * Hands out one shared uploader for each pair of holder URI and source file path, keeping them in
 * a static map of weak references. When the holder has no URI, a random dummy URI is used, so each
 * such call gets a new uploader. After a real holder URI is known, onRealUriGenerated moves the
 * uploader to a key built from that URI. All methods lock on the class, so map changes never
 * interleave.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.WeakHashMap;

public class KiiUploaderFactory {
    /**
     * The key is the holder URI string joined to the file path; the value is held weakly, so an
     * unused uploader can be collected and the next request builds a new one.
     */
    static WeakHashMap<String, WeakReference<KiiUploaderImpl>> map = new WeakHashMap();

    public KiiUploaderFactory() {
    }

    public static synchronized void discardMap() {
        // Uploaders handed out earlier stay usable, but later requests will not find them and will
        // create new ones.
        map = new WeakHashMap();
    }

    private static Uri generateDummyUri() {
        // The random UUID makes each dummy URI unique, so an uploader keyed on it never matches a
        // later request.
        return Uri.parse("kiidummy://uploader/" + UUID.randomUUID().toString());
    }

    private static String getKey(Uri tempHolderUri, String filePath) {
        return tempHolderUri.toString() + filePath;
    }

    private static String getKey(KiiUploaderImpl uploader) {
        return getKey(uploader.getHolderUri(), uploader.getSourceFile().getAbsolutePath());
    }

    public static synchronized KiiUploaderImpl newUploader(Context context, KiiHolder holder, File sourceFile) {
        Uri holderUri = null;

        try {
            FileHolderImpl fileHolder = new FileHolderImpl(holder);
            holderUri = fileHolder.getHolderUri();
        } catch (InvalidHolderException ignored) {
            // no holder URI available; a dummy one is used below
        }

        if(holderUri == null) {
            holderUri = generateDummyUri();
        }

        String key = getKey(holderUri, sourceFile.getAbsolutePath());
        // The map holds uploaders weakly, so one that nobody uses any more can be collected.
        WeakReference<KiiUploaderImpl> ref = map.get(key);
        KiiUploaderImpl impl = ref == null ? null : ref.get();
        if(impl == null) {
            impl = new KiiUploaderImpl(context, holder, sourceFile, new TimestampSizeFingerprinter());
            impl.setHolderUri(holderUri);
            impl.setKey(key);
            map.put(key, new WeakReference<KiiUploaderImpl>(impl));
        }

        return impl;
    }

    public static synchronized void onRealUriGenerated(KiiUploaderImpl impl, Uri realHolderUri) {
        // The old key comes from the uploader's current holder URI. If that URI has already been
        // changed to the real one, the dummy entry stays in the map.
        String oldKey = getKey(impl);
        map.remove(oldKey);
        String realKey = getKey(realHolderUri, impl.getSourceFile().getAbsolutePath());
        impl.setKey(realKey);
        map.put(realKey, new WeakReference<KiiUploaderImpl>(impl));
    }
}
