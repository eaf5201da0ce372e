package com.brivelor.cloud.storage.resumabletransfer;

import android.content.Context;

import java.util.List;

import com.brivelor.cloud.storage.KiiBaseBucket;

/**
 * Lists the transfers of one bucket that were stored and not finished, so that they can be
 * resumed.
 */
public abstract class KiiRTransferManager {

	public abstract List listUploadEntries(Context context) throws StateStoreAccessException;

	/**
	 * Lists on a worker thread and reports through
	 * callback.onListUploadEntriesCompleted on the main thread.
	 */
	public abstract void listUploadEntries(Context context, KiiRTransferManagerCallback callback);

	public abstract List listDownloadEntries(Context context) throws StateStoreAccessException;

	/**
	 * Lists on a worker thread and reports through
	 * callback.onListDownloadEntriesCompleted on the main thread.
	 */
	public abstract void listDownloadEntries(Context context, KiiRTransferManagerCallback callback);

	public abstract KiiBaseBucket getBucket();
}
