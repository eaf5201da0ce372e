package com.brivelor.cloud.storage;

/**
 * A KiiHolder that can be built from its URI (see Utils.createHolderByUri).
 */
public interface b extends KiiHolder {
}
