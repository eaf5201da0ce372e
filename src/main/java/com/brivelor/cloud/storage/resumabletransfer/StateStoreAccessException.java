package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * StateStoreAccessException is thrown when access to the transfer state store failed.
 */
public class StateStoreAccessException extends Exception {

	/**
	 * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public StateStoreAccessException(String detailMessage) {
        super(detailMessage);
    }
}
