package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.ProgressListener;
import com.brivelor.cloud.storage.resumabletransfer.ResumableTransfer;

/**
 * Hands one progress report of a transfer to its listener on the thread it is posted to.
 */
class ProgressRunnable implements Runnable {

	private final ResumableTransfer transfer;
	private final ProgressListener listener;
	private final long progress;
	private final long max;

	ProgressRunnable(ResumableTransfer transfer, ProgressListener listener, long progress, long max) {
		this.transfer = transfer;
		this.listener = listener;
		this.progress = progress;
		this.max = max;
	}

	@Override
	public void run() {
		listener.onProgress(transfer, progress, max);
	}
}
