/*
 * Creates a KiiDownloaderImpl for each holder URI and destination path, or reuses a live one.
 * newDownloader resolves the holder URI through FileHolderImpl, joins the URI string and the
 * absolute path into a key, and looks that key up in a static map of weak references. A new
 * downloader is built and registered only when none is still reachable, and discardMap replaces
 * the map so later calls start fresh.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 *  KiiDownloaderFactory creates downloaders and reuses one per holder and destination file.
 * 
 *
 */
public class KiiDownloaderFactory {

	static WeakHashMap map = new WeakHashMap();

	public static synchronized void discardMap(){
		map = new WeakHashMap();
	}
	private static String getKey(Uri uri, String filepath){
		// No separator is inserted, so the key is the URI string followed directly by the absolute
		// path.
		return uri.toString()+filepath;
	}
	public static synchronized KiiDownloaderImpl newDownloader(Context context, KiiHolder holder, File destPath) throws InvalidHolderException{

        FileHolderImpl fileholderimpl = new FileHolderImpl(holder);

        Uri uri = null;
        try {
            uri = fileholderimpl.getHolderUri();
        } catch (IllegalStateException e) {
            throw new InvalidHolderException("The holder has not created or deleted.");
        }
        
        // A null URI is rejected here, so every downloader built below has a non-null holder URI.
        if (uri == null) {
        	throw new InvalidHolderException("The holder has not created or deleted.");
        }
 		String hashKey = getKey(uri, destPath.getAbsolutePath());
		// The map holds downloaders weakly, so one that nobody uses any more can be collected.
		WeakReference ref = (WeakReference) map.get(hashKey);
		KiiDownloaderImpl downloader = ref == null ? null : (KiiDownloaderImpl) ref.get();
		if (downloader == null) {
			downloader = new KiiDownloaderImpl(context, holder, destPath);
			downloader.setHolderUri(uri);
			downloader.setKey(hashKey);
			// A new downloader takes the destination's current length and modification time as its
			// baseline for later change checks.
			downloader.setDestFileSize(destPath.length());
			downloader.setLastModified(destPath.lastModified());
			map.put(hashKey, new WeakReference(downloader));
		}
		return downloader;
	}
}
