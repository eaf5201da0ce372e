package com.brivelor.cloud.storage.resumabletransfer;

/**
 * AlreadyStartedException is thrown when the transfer has already been started.
 */
public class AlreadyStartedException extends Exception {

	/**
	 * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public AlreadyStartedException(String detailMessage) {
        super(detailMessage);
    }
}
