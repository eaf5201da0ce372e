/*
 * Checked exception reporting that a transfer stopped because it was suspended; its constructors
 * take a message, a message with an interrupt cause, or a cause alone.
 */
package com.brivelor.cloud.storage.resumabletransfer;

/**
 * SuspendedException is thrown when the transfer has been suspended.
 */
public class SuspendedException extends Exception {

	private static final long serialVersionUID = 1L;

    public SuspendedException(String detailMessage) {
        super(detailMessage);
    }
    
    public SuspendedException(String detailMessage, InterruptedException ie) {
        super(detailMessage, ie);
    }

	public SuspendedException(Throwable throwable) {
		super(throwable);
	}
}
