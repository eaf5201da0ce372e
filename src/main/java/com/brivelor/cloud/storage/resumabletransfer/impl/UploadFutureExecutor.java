package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the task of one upload at a time on its own thread.
 */
public class UploadFutureExecutor {
	ExecutorService executor = null;
	UploadFuture uploadFuture = null;

	UploadFutureExecutor() {
	}

	/**
	 * Replaces the current future, so cancelFuture acts on the most recently started upload. The
	 * thread ends with the task.
	 */
	public synchronized void executeFuture(UploadFuture uploadFuture) {
		executor = Executors.newSingleThreadExecutor();
		this.uploadFuture = uploadFuture;
		executor.execute(uploadFuture);
		executor.shutdown();
	}

	/**
	 * Cancels the running task and waits up to two seconds for its thread to end.
	 */
	public synchronized void cancelFuture() throws AlreadyDoneException {
		if (uploadFuture == null) {
			throw new AlreadyDoneException();
		}
		try {
			if (!uploadFuture.cancel(true)) {
				throw new AlreadyDoneException();
			}
		} finally {
			try {
				executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Thrown by cancelFuture when there is no task or it could no longer be cancelled.
	 */
	public static class AlreadyDoneException extends Exception {

		private static final long serialVersionUID = 1L;
	}
}
