/*
 * Checked exception reporting that a transfer was terminated, for example when DNSuspendedCall
 * finds the cloud body changed; it takes a message, a cause, or both.
 */
package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * TerminatedException is thrown when the transfer has been terminated.
 */
public class TerminatedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public TerminatedException(String detailMessage) {
        super(detailMessage);
    }

	public TerminatedException(Throwable throwable) {
		super(throwable);
	}

	public TerminatedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
