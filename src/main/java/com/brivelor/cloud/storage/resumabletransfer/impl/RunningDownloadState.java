/*
 * Handles requests made while a download runs: a second transfer is refused with
 * AlreadyStartedException, abort callbacks are rejected with IllegalStateException, and suspend or
 * terminate cancel the future held by the downloader's executor.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;

public class RunningDownloadState implements DownloadState {

    @Override
    public void transfer(KiiDownloaderImpl uploader) throws AlreadyStartedException {
        throw new AlreadyStartedException("Transfer has already started.");
    }

    @Override
    public void abortDownload(KiiDownloaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void suspend(KiiDownloaderImpl uploader) throws NoEntryException {
        // If the executor reports the future already done, there is nothing left to suspend, so
        // cancelDone is called and NoEntryException reports it.
        DownloadFutureExecutor executor = uploader.getDownloadFutureExecutor();
        try {
            executor.cancelFuture();
            uploader.setState(new SuspendedDownloadState());
            return;
        } catch (DownloadFutureExecutor.AlreadyDoneException e) {
            uploader.cancelDone();
            throw new NoEntryException("Already done");
        }
    }

    @Override
    public void abortSuspendedDownload(KiiDownloaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void terminate(KiiDownloaderImpl uploader) throws NoEntryException, StateStoreAccessException {
        // Cancellation comes first; when it fails as already done, the store is not touched. A
        // failed removal leaves the downloader suspended and surfaces as
        // StateStoreAccessException.
        DownloadFutureExecutor executor = uploader.getDownloadFutureExecutor();
        try {
            executor.cancelFuture();
            RTransferInfoStore.getInstance().remove(uploader);
            uploader.setState(new IdleDownloadState());
            return;
        } catch (RTransferInfoStore.StoreException e) {
            uploader.setState(new SuspendedDownloadState());
            throw new StateStoreAccessException("Failed to change status on database");
        } catch (DownloadFutureExecutor.AlreadyDoneException e) {
            uploader.cancelDone();
            throw new NoEntryException("Already done");
        }
    }

}
