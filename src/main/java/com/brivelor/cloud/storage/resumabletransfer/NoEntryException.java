package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * NoEntryException is thrown when there is no state information in the storage.
 */
public class NoEntryException extends Exception {

	/**
	 * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public NoEntryException(String detailMessage) {
        super(detailMessage);
    }

}
