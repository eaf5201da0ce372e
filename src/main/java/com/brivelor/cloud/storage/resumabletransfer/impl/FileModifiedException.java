package com.brivelor.cloud.storage.resumabletransfer.impl;

/**
 * Thrown when the destination file has been changed during download.
 */
public class FileModifiedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * chunkDownload catches this and passes it to onTransferFailed unless the transfer was
	 * cancelled.
	 */
	public FileModifiedException(String detailMessage) {
        super(detailMessage);
    }	
}
