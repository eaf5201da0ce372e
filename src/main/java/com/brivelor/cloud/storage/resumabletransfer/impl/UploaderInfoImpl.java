package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferStatus;
import com.brivelor.cloud.storage.resumabletransfer.TransferInfo;

/**
 * UploaderInfoImpl holds the state of an upload as the information store keeps it.
 */
public class UploaderInfoImpl extends TransferInfo {

	long totalSizeInBytes;
	long completedSizeInBytes;
	KiiRTransferStatus status;
	String sourceFilePath;
	/** The fingerprint of the source file taken when the upload started. */
	String fingerprint;
	/** The id Kii Cloud gave the upload. */
	String uploadId;

	UploaderInfoImpl(KiiRTransferStatus status, long completedInBytes, long totalInBytes,
			String sourceAbsPath, String fingerprint, String uploadId) {
		this.status = status;
		this.completedSizeInBytes = completedInBytes;
		this.totalSizeInBytes = totalInBytes;
		this.sourceFilePath = sourceAbsPath;
		this.fingerprint = fingerprint;
		this.uploadId = uploadId;
	}

	@Override
	public long getTotalSizeInBytes() {
		return totalSizeInBytes;
	}

	@Override
	public long getCompletedSizeInBytes() {
		return completedSizeInBytes;
	}

	@Override
	public KiiRTransferStatus getStatus() {
		return status;
	}
}
