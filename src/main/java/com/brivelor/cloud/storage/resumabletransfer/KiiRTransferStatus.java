package com.brivelor.cloud.storage.resumabletransfer;

/**
 * The state of a transfer: none stored, running, or suspended and resumable.
 */
public enum KiiRTransferStatus {
	NOENTRY,
	ONGOING,
	SUSPENDED
}
