package com.brivelor.cloud.storage;

/**
 * A resource that holds a body which can be uploaded and downloaded: a KiiObject or a KiiFile.
 */
public interface KiiHolder {
}
