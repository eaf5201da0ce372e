package com.brivelor.cloud.storage.resumabletransfer.impl;

/**
 * Helper handed to each KiiUploaderImpl.
 * Minimal type so that KiiUploaderFactory compiles; the resumable transfer part gives it its work.
 */
public class h {
}
