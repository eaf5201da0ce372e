package com.brivelor.cloud.storage.resumabletransfer;

import java.util.List;

/**
 * Receives the transfers listed asynchronously by a KiiRTransferManager; exception is null when
 * the listing succeeded.
 */
public abstract class KiiRTransferManagerCallback {

	/**
	 * Called with the uploads found.
	 */
	public void onListUploadEntriesCompleted(KiiRTransferManager lister, List entries, Exception exception) {
	}

	/**
	 * Called with the downloads found.
	 */
	public void onListDownloadEntriesCompleted(KiiRTransferManager lister, List entries, Exception exception) {
	}
}
