package com.brivelor.cloud.storage.callback;

/**
 * The progress of a file upload or download.
 * Minimal type so that the callbacks compile; the files part of the SDK gives it its values.
 */
public class KiiFileProgress {
}
