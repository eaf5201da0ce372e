/*
 * Resumes or ends a suspended upload. transfer switches the uploader to RunningUploadState, runs
 * an UploadFuture around UPSuspendedCall on the uploader's executor and waits. Success gives
 * UPNoEntry, interruption or a plain cancel gives SuspendedUploadState, cancellation by
 * termination removes the stored entry, and failures from the call are rethrown. Three abort
 * callbacks share one rule: recoverable errors suspend, others remove the stored entry and
 * terminate. abortGettingUploadId is rejected, suspend only calls cancelDone, and terminate
 * removes the stored entry directly.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class SuspendedUploadState implements UploadState {

    @Override
    public void transfer(final KiiUploaderImpl uploader) throws SuspendedException, TerminatedException {
        // Set before the future is submitted, so a suspend or terminate issued meanwhile is
        // handled by RunningUploadState, which cancels the future.
        uploader.setState(new RunningUploadState());
        UploadFutureExecutor executor = uploader.getUploadFutureExecutor();
        final UploaderCommonLogic common = new UploaderCommonLogic();
        final UploadFuture future = new UploadFuture(new UPSuspendedCall(this, common, uploader));
        try{
            executor.executeFuture(future);
            future.get();
            uploader.setState(new UPNoEntry());
        } catch (InterruptedException e) {
            // cancel(true) interrupts the worker, and the same common instance given to
            // UPSuspendedCall is flagged cancelled.
            future.cancel(true);
            common.setCancelled();
            uploader.setState(new SuspendedUploadState());
            throw new SuspendedException("Transfer has suspended.", e);
        } catch (ExecutionException e) {
            // Only TerminatedException and SuspendedException pass through as checked exceptions;
            // any other cause is wrapped in RuntimeException.
            Throwable th = e.getCause();
            if(th instanceof TerminatedException){
                throw (TerminatedException)th;
            } else if(th instanceof SuspendedException){
                throw (SuspendedException)th;
            } else {
                throw new RuntimeException("Unexpected error", th);
            }
        } catch (CancellationException e) {
            common.setCancelled();
            // A removal failure during termination falls back to suspension, so the caller sees
            // SuspendedException instead of TerminatedException.
            if(uploader.cancelledByTermination()){
                try {
                    RTransferInfoStore.getInstance().remove(uploader);
                    uploader.setState(new UPNoEntry());
                    throw new TerminatedException("transfer has terminated");
                } catch (RTransferInfoStore.StoreException e1) {
                    uploader.setState(new SuspendedUploadState());
                    throw new SuspendedException("transfer is suspended");
                }
            } else {
                uploader.setState(new SuspendedUploadState());
                throw new SuspendedException("transfer is suspended");
            }
        } finally {
            // Runs on success and on every exception path.
            uploader.cancelDone();
        }
    }

    @Override
    public void abortResumableCheck(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        if(UploaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedUploadState());
            throw new SuspendedException(th);
        } else {
            // The TerminatedException thrown here is not a StoreException, so it propagates; only
            // a failing removal turns the result into a suspension.
            try {
                RTransferInfoStore.getInstance().remove(uploader);
                uploader.setState(new UPNoEntry());
                throw new TerminatedException(th);
            } catch (RTransferInfoStore.StoreException e) {
                uploader.setState(new SuspendedUploadState());
                throw new SuspendedException(th);
            }
        }
    }

    @Override
    public void abortGettingUploadId(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }
    
    @Override
    public void abortChunkUploading(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        // Same decision as abortResumableCheck: isRecoverble picks suspension, otherwise the entry
        // is removed and the upload terminated.
        if(UploaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedUploadState());
            throw new SuspendedException(th);
        } else {
            try {
                RTransferInfoStore.getInstance().remove(uploader);
                uploader.setState(new UPNoEntry());
                throw new TerminatedException(th);
            } catch (RTransferInfoStore.StoreException e) {
                uploader.setState(new SuspendedUploadState());
                throw new SuspendedException(th);
            }
        }
    }

    @Override
    public void abortCommit(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        // Commit failures follow the same rule: a recoverable error suspends, anything else
        // terminates.
        if(UploaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedUploadState());
            throw new SuspendedException(th);
        } else {
            try {
                RTransferInfoStore.getInstance().remove(uploader);
                uploader.setState(new UPNoEntry());
                throw new TerminatedException(th);
            } catch (RTransferInfoStore.StoreException e) {
                uploader.setState(new SuspendedUploadState());
                throw new SuspendedException(th);
            }
        }
    }

    @Override
    public void suspend(KiiUploaderImpl uploader) {
        // Already suspended, so this only calls cancelDone and returns normally.
        uploader.cancelDone();
    }


    @Override
    public void terminate(KiiUploaderImpl uploader) throws StateStoreAccessException {
        // A failed removal keeps SuspendedUploadState and reports StateStoreAccessException;
        // cancelDone runs either way.
        try {
            RTransferInfoStore.getInstance().remove(uploader);
            uploader.setState(new UPNoEntry());
        } catch (RTransferInfoStore.StoreException e){
            throw new StateStoreAccessException("Failed to delete entry in database");
        } finally {
            uploader.cancelDone();
        }
    }
}
