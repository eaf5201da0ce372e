/*
 * Moves one blocking transfer call off the caller's thread and delivers the outcome through a
 * Handler on the main looper, using one Runnable class in three phases. start launches a WORK
 * instance on a new thread, which calls the transfer and posts a REPORT_DONE instance; for
 * TRANSFER, a REPORT_STARTED instance is posted first.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.os.Handler;
import android.os.Looper;

import com.brivelor.cloud.storage.resumabletransfer.ResumableTransfer;
import com.brivelor.cloud.storage.resumabletransfer.TransferCallback;
import com.brivelor.cloud.storage.resumabletransfer.TransferInfo;

/**
 * Runs one operation of a transfer on a thread of its own for the *Async methods, and reports
 * to the callback on the main thread: onStarted before a transfer, then onInfoResult with the
 * info, or on failure onTransferFailed (transfer, terminate) or onSuspendFailed (suspend).
 */
class AsyncTransferTask implements Runnable {

	enum Operation {
		TRANSFER, SUSPEND, TERMINATE, INFO
	}

	/**
	 * Selects what run does; only WORK instances call the transfer, and the others only call the
	 * callback.
	 */
	private static final int WORK = 0;
	private static final int REPORT_STARTED = 1;
	private static final int REPORT_DONE = 2;

	private final ResumableTransfer transfer;
	private final TransferCallback callback;
	private final Operation operation;
	private final int phase;
	private final Handler handler;
	private TransferInfo info;
	private Exception failure;

	private AsyncTransferTask(ResumableTransfer transfer, TransferCallback callback, Operation operation, int phase,
			Handler handler) {
		this.transfer = transfer;
		this.callback = callback;
		this.operation = operation;
		this.phase = phase;
		this.handler = handler;
	}

	static void start(ResumableTransfer transfer, TransferCallback callback, Operation operation) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null");
		}
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new AsyncTransferTask(transfer, callback, operation, WORK, handler)).start();
	}

	@Override
	public void run() {
		if (phase == REPORT_STARTED) {
			callback.onStarted(transfer);
		} else if (phase == REPORT_DONE) {
			report();
		} else {
			// Created before the call so the catch block and the INFO branch can fill it; it is
			// posted whether the call failed or not.
			AsyncTransferTask done = new AsyncTransferTask(transfer, callback, operation, REPORT_DONE, handler);
			try {
				switch (operation) {
				case TRANSFER:
					// Posted before transfer begins, and the Handler runs posts in order, so
					// onStarted comes before this run's failure report.
					handler.post(new AsyncTransferTask(transfer, callback, operation, REPORT_STARTED, handler));
					transfer.transfer(callback);
					break;
				case SUSPEND:
					transfer.suspend();
					break;
				case TERMINATE:
					transfer.terminate();
					break;
				default:
					done.info = transfer.info();
					break;
				}
			} catch (Exception e) {
				done.failure = e;
			}
			handler.post(done);
		}
	}

	private void report() {
		if (operation == Operation.INFO) {
			callback.onInfoResult(transfer, info, failure);
		} else if (failure == null) {
			// A successful transfer, suspend or terminate posts no callback, while INFO reports
			// even when info is null.
			return;
		} else if (operation == Operation.SUSPEND) {
			callback.onSuspendFailed(transfer, failure);
		} else {
			callback.onTransferFailed(transfer, failure);
		}
	}
}
