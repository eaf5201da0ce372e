package com.brivelor.cloud.storage.resumabletransfer.impl;

/**
 * The fingerprint an uploader takes of its source file when the upload starts. A source file
 * whose fingerprint has changed since is not uploaded further.
 */
public class h extends TimestampSizeFingerprinter {
}
