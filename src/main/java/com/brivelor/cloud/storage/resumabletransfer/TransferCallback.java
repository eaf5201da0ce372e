package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * TransferCallback is an abstract class with overridable methods, which
 * is invoked after async transfer operations. 
 */
public abstract class TransferCallback implements ProgressListener {

    /**
     * Invoked when this transfer operation has started.
     *
     * @param transfer Whose transfer operation has started.
     */
    public void onStarted(ResumableTransfer transfer) {

    }

	/**
	 * Invoked when informing progress of this transfer.
	 * @param transfer instance whose transfer is in progress.
	 * @param progress The number of bytes transferred so far
	 * @param max The size of the file.
	 */
	@Override
	public void onProgress(ResumableTransfer transfer, long progress, long max) {

	}
	
	/**
	 * Invoked when info of transfer is delivered.
	 * @param transfer instance whose info is delivered.
	 * @param info info of the transfer.
	 * @param e exception if retrieval failed. Null if retrieval succeeded.
	 */
	public void onInfoResult(ResumableTransfer transfer, TransferInfo info, Exception e) {

	}

	/**
	 * Invoked when the async transfer operation failed.
	 * @param transfer Whose transfer operation failed.
	 * @param e exception why transfer failed.
	 */
	public void onTransferFailed(ResumableTransfer transfer, Exception e) {

	}

	/**
	 * Invoked when the async resume attempt failed.
	 * @param transfer Whose transfer operation failed.
	 * @param e exception why transfer failed.
	 */
	public void onResumeCheckFailed(ResumableTransfer transfer, Exception e) {

	}
	
	/**
	 * Invoked when the async suspend operation failed.
	 * @param transfer Whose transfer operation failed.
	 * @param e exception why suspend failed.
	 */
	public void onSuspendFailed(ResumableTransfer transfer, Exception e) {

	}

}
