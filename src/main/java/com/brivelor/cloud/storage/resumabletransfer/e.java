package com.brivelor.cloud.storage.resumabletransfer;

import android.content.Context;

import com.brivelor.cloud.storage.d;

import java.util.List;

/**
 * Lists the transfers of one bucket that were stored and not finished, so that they can be
 * resumed.
 */
public abstract class e {

	public abstract List listUploadEntries(Context context) throws StateStoreAccessException;

	/**
	 * Lists on a worker thread and reports through callback.a on the main thread.
	 */
	public abstract void listUploadEntries(Context context, f callback);

	public abstract List listDownloadEntries(Context context) throws StateStoreAccessException;

	/**
	 * Lists on a worker thread and reports through callback.b on the main thread.
	 */
	public abstract void listDownloadEntries(Context context, f callback);

	public abstract d getBucket();
}
