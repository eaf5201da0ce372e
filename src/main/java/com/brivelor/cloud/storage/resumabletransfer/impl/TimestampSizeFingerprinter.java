/*
 * Fingerprints a file as last-modified millis and byte length, e.g. "1000:42".
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.io.File;

public class TimestampSizeFingerprinter implements FileFingerprinter{

    @Override
    public String computeFingerprint(File file) {
        return file.lastModified() + ":" + file.length();
    }

}
