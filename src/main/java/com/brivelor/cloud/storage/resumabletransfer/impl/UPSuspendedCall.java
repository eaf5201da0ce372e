package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.Callable;

/**
 * The task of a suspended upload: it checks that the upload can go on from where Kii Cloud has it,
 * then sends the remaining chunks and commits them.
 */
class UPSuspendedCall implements Callable {

    final SuspendedUploadState state;

    final UploaderCommonLogic logic;

    final KiiUploaderImpl uploader;

    @Override
    public Void call() throws SuspendedException, TerminatedException {
        // A changed source file or a lost upload makes the stored state useless: progress is reset,
        // the state returns to UPNoEntry and the caller gets TerminatedException.
        if (!logic.resumable(uploader, state)) {
            uploader.setCompletedInBytes(0);
            uploader.setState(new UPNoEntry());
            throw new TerminatedException("The upload can not be resumed.");
        }
        logic.chunkUpload(uploader, state);
        logic.commit(uploader, state);
        return null;
    }

    UPSuspendedCall(SuspendedUploadState state, UploaderCommonLogic uploaderCommonLogic, KiiUploaderImpl uploader) {
        super();
        this.state = state;
        this.logic = uploaderCommonLogic;
        this.uploader = uploader;
    }
}
