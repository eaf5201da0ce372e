package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * ProgressListener provides interface called back whenever some part of file has been transferred.
 *
 */
public interface ProgressListener {

	/**
	 * Invoked when uploading or downloading of the file to (or from) the cloud has been made progress. 
	 * 
	 * @param transfer ResumableTransfer making progress
	 * @param progress progress made in bytes so far.
	 * @param max file size in bytes.
	 */
	public void onProgress(ResumableTransfer transfer, long progress, long max);
}
