package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.Callable;

/**
 * The task of an upload with no stored entry: it gets an upload id, which stores the entry, then
 * sends the chunks and commits them.
 */
class UPNoEntryCall implements Callable {

    final UPNoEntry state;

    final UploaderCommonLogic logic;

    final KiiUploaderImpl uploader;

    @Override
    public Void call() throws SuspendedException, TerminatedException {
        logic.getUploadId(uploader, state);
        logic.chunkUpload(uploader, state);
        logic.commit(uploader, state);
        return null;
    }

    UPNoEntryCall(UPNoEntry state, UploaderCommonLogic uploaderCommonLogic, KiiUploaderImpl uploader) {
        super();
        this.state = state;
        this.logic = uploaderCommonLogic;
        this.uploader = uploader;
    }
}
