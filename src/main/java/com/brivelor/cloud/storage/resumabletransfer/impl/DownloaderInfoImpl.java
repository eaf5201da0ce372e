/*
 * Holds one downloader's stored state. The constructor copies the status, byte counts, destination
 * path, modification time and etag into package-visible fields, and the getters return them
 * unchanged.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferStatus;
import com.brivelor.cloud.storage.resumabletransfer.TransferInfo;

/**
 * DownloaderInfoImpl is used from downloader for holding info retrieved
 * from information store.
 * 
 *
 */
public class DownloaderInfoImpl extends TransferInfo {
	
	long totalSizeInBytes;
	long completedSizeInBytes;
	KiiRTransferStatus status;
	long destFileModifiedTime;

	String destFilePath;
	String etag;
	
	/**
	 * The parameter order differs from the field order (path before lastModified), so call sites
	 * must pass the values in this order.
	 */
	DownloaderInfoImpl(KiiRTransferStatus status, long completedInBytes,
			long totalInBytes, String destAbsPath, long lastModified, String etag) {
		
		this.status = status;
		this.completedSizeInBytes = completedInBytes;
		this.totalSizeInBytes = totalInBytes;
		this.destFileModifiedTime = lastModified;
		this.destFilePath = destAbsPath;
		this.etag = etag;
		
	}

	@Override
	public long getTotalSizeInBytes(){
		return totalSizeInBytes;
	}

	@Override
	public long getCompletedSizeInBytes(){
		return completedSizeInBytes;
	}
	@Override
	public KiiRTransferStatus getStatus() {
		return status;
	}

    public long getDestFileModifiedTime() {
        return destFileModifiedTime;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    /**
     * Package-private, unlike the other getters, so only code in the impl package can read the
     * etag.
     */
    String getEtag() {
    	return etag;
    }
	
}
