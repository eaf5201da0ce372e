/*
 * Handles requests made while an upload runs: another transfer gets AlreadyStartedException, each
 * of the four abort callbacks throws IllegalStateException, and suspend or terminate cancel the
 * future held by the uploader's executor.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;

public class RunningUploadState implements UploadState {

    @Override
    public void transfer(KiiUploaderImpl uploader) throws AlreadyStartedException {
        throw new AlreadyStartedException("Transfer has already started.");
    }

    @Override
    public void abortResumableCheck(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void abortGettingUploadId(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }
    
    @Override
    public void abortChunkUploading(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void abortCommit(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void suspend(KiiUploaderImpl uploader) throws NoEntryException {
        UploadFutureExecutor executor = uploader.getUploadFutureExecutor();
        try {
            // On cancellation the uploader moves to SuspendedUploadState; if the future already
            // finished, cancelDone is called and NoEntryException tells the caller there was
            // nothing to suspend.
            executor.cancelFuture();
            uploader.setState(new SuspendedUploadState());
            return;
        } catch (UploadFutureExecutor.AlreadyDoneException e) {
            uploader.cancelDone();
            throw new NoEntryException("Already done");
        }
    }

    @Override
    public void terminate(KiiUploaderImpl uploader) throws NoEntryException, StateStoreAccessException {
        UploadFutureExecutor executor = uploader.getUploadFutureExecutor();
        try {
            // The store entry is removed only after a successful cancel, and then the state
            // becomes UPNoEntry. A store failure leaves the uploader in SuspendedUploadState,
            // where it can still be resumed or terminated again, and is reported as
            // StateStoreAccessException.
            executor.cancelFuture();
            RTransferInfoStore.getInstance().remove(uploader);
            uploader.setState(new UPNoEntry());
            return;
        } catch (RTransferInfoStore.StoreException e) {
            uploader.setState(new SuspendedUploadState());
            throw new StateStoreAccessException("Failed to change status on database");
        } catch (UploadFutureExecutor.AlreadyDoneException e) {
            uploader.cancelDone();
            throw new NoEntryException("Already done");
        }
    }

}
