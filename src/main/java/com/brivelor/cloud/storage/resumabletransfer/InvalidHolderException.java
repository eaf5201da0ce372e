package com.brivelor.cloud.storage.resumabletransfer;

/**
 * InvalidHolderException is thrown when the holder of the file body has not been created or has been deleted.
 *
 */
public class InvalidHolderException extends Exception {

	/**
	 * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidHolderException(String detailMessage) {
        super(detailMessage);
    }
}
