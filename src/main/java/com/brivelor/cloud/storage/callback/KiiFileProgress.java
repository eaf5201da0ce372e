package com.brivelor.cloud.storage.callback;

/**
 * The progress of a file upload or download, in bytes.
 */
public class KiiFileProgress {

    private final long completedInBytes;
    private final long totalInBytes;

    public KiiFileProgress(long completedInBytes, long totalInBytes) {
        this.completedInBytes = completedInBytes;
        this.totalInBytes = totalInBytes;
    }

    public long getCompletedInBytes() {
        return completedInBytes;
    }

    public long getTotalInBytes() {
        return totalInBytes;
    }
}
