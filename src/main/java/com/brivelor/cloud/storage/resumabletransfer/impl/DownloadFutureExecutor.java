package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadFutureExecutor {
	ExecutorService executor = null;
	DownloadFuture downloadFuture = new DownloadFuture(new DownloadFutureExecutor$1(this));

	DownloadFutureExecutor() {
	}

	/**
	 * Replaces the current future, so cancelFuture acts on the most recently started download.
	 */
	public synchronized void executeFuture(DownloadFuture downloadFuture){
		executor = Executors.newFixedThreadPool(1);
		this.downloadFuture = downloadFuture;
		executor.execute(this.downloadFuture);
	}

	public synchronized void cancelFuture() throws DownloadFutureExecutor$AlreadyDoneException {
		try{			
			// cancel(true) interrupts a running task. A false result means the task already
			// finished or was cancelled, and it is reported as AlreadyDoneException. The wait
			// below runs in both cases.
			if(!downloadFuture.cancel(true)){
				throw new DownloadFutureExecutor$AlreadyDoneException(this);				
			}
		}finally{
			try {
				executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// nop
			}
		}
	}
}
