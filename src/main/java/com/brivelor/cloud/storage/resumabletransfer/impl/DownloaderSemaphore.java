/*
 * Hands out one single-permit semaphore per destination File so that downloads to the same file
 * can be serialized. The map keys are weak, so an entry can be dropped once no code holds that
 * File.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.io.File;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

/**
 * Manage semaphores for downloading files
 */
public class DownloaderSemaphore {
	private static WeakHashMap map = new WeakHashMap();
	public static synchronized Semaphore getSemaphore(KiiDownloaderImpl downloader) {
		Semaphore semaphore = null;
		File destFile = downloader.getDestFile();
		if (map.containsKey(destFile)) {
			semaphore = (Semaphore) map.get(destFile);
		} else {
			semaphore = new Semaphore(1);
			map.put(destFile, semaphore);
		}
		return semaphore;
	}
}
