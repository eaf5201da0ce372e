/*
 * Runs one DownloadFuture at a time on a single-thread pool and lets it be cancelled.
 * executeFuture builds a fresh pool on each call and shuts it down right after submitting, so the
 * pool ends once the future finishes. Both public methods synchronize on the executor instance.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadFutureExecutor {
	ExecutorService executor = null;
	DownloadFuture downloadFuture = new DownloadFuture(new DownloadFutureExecutorCall(this));

	DownloadFutureExecutor() {
	}

	public synchronized void executeFuture(DownloadFuture downloadFuture){
		executor = Executors.newFixedThreadPool(1);
		this.downloadFuture = downloadFuture;
		executor.execute(this.downloadFuture);
		executor.shutdown();
	}

	/**
	 * Throws AlreadyDoneException when cancel returns false, and in either case waits up to two
	 * seconds for the pool to finish.
	 */
	public synchronized void cancelFuture() throws AlreadyDoneException {
		try{			
			if(!downloadFuture.cancel(true)){
				throw new AlreadyDoneException(this);				
			}
		}finally{
			try {
				executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	public static class AlreadyDoneException extends Exception {

	    public AlreadyDoneException(DownloadFutureExecutor downloadfutureexecutor) {
	        super();
	        executor = downloadfutureexecutor;
	    }

	    private static final long serialVersionUID = 1L;
	    final DownloadFutureExecutor executor;

	}
}
