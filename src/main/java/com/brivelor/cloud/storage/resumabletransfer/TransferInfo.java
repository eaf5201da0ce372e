package com.brivelor.cloud.storage.resumabletransfer;

/** 
 * TransferInfo holds the current state of transfer operations.
 * 
 *
 */
public abstract class TransferInfo  {
	
	/**
	 * Get the total number of bytes to be transferred.
	 * @return The total size of the file body.
	 */
	public abstract long getTotalSizeInBytes();

	/**
	 * Get the number of bytes currently transferred.
	 * @return The number of bytes currently transferred.
	 */
	public abstract long getCompletedSizeInBytes();
	
	/**
	 * Get status of a file.
	 * @return The status of the transfer.
	 */
	public abstract KiiRTransferStatus getStatus();
}
