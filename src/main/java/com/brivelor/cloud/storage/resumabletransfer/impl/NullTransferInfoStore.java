/*
 * Store that keeps nothing: lookups return null, isStored reports false, and save and remove do
 * nothing, so no uploader is recorded.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

public class NullTransferInfoStore extends RTransferInfoStore{

    @Override
    public UploaderInfoImpl findByUploader(KiiUploaderImpl uploader) {
        return null;
    }

    @Override
    public boolean isStored(KiiUploaderImpl uploader) {
        return false;
    }

    @Override
    public void remove(KiiUploaderImpl uploader) {
    }

    @Override
    public void save(KiiUploaderImpl uploader) {
    }

}
