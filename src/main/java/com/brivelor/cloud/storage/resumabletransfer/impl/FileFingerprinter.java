package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.io.File;

/**
 * Implemented here by TimestampSizeFingerprinter, which reads only file metadata, not file
 * content.
 */
public interface FileFingerprinter {

    /**
     * Compute the fingerprint of the data file.
     * @param file the data file.
     * @return a string of the fingerprint.
     */
    public String computeFingerprint(File file);
    
}
