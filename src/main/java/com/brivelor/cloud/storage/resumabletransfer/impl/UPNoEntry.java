/*
 * Runs an upload that has no stored entry. transfer() puts the uploader in a running state, runs
 * UPNoEntryCall through the uploader's UploadFutureExecutor and blocks until the task ends. The
 * shared UploaderCommonLogic hands step failures back to the abort methods here, which pick
 * SuspendedUploadState or UPNoEntry and always throw. Interruption of the waiting thread and
 * cancellation of the task end in the same two states. suspend and terminate only throw
 * NoEntryException, since nothing is running or stored.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Uploader state with no stored entry and no transfer running. Only transfer() does work; suspend
 * and terminate report NoEntryException.
 */
public class UPNoEntry implements UploadState {

    @Override
    public void transfer(final KiiUploaderImpl uploader) throws SuspendedException, TerminatedException {
        final UploaderCommonLogic common = new UploaderCommonLogic();
        // Set before the task is submitted, so the uploader has already left this state while the
        // task runs.
        uploader.setState(new RunningUploadState());
        final UploadFuture future = new UploadFuture(new UPNoEntryCall(this, common, uploader));
        try {
            uploader.getUploadFutureExecutor().executeFuture(future);
            // Blocks the calling thread; on normal completion commit has already removed the
            // entry, so the uploader returns to UPNoEntry.
            future.get();
            uploader.setState(new UPNoEntry());
        } catch (InterruptedException e) {
            // Interrupting the waiting thread also cancels the task, and the flag makes
            // chunkUpload and commit stop at their next check and drop later failures.
            future.cancel(true);
            common.setCancelled();
            uploader.setState(new SuspendedUploadState());
            throw new SuspendedException("Transfer suspended", e);
        } catch (ExecutionException e) {
            // Causes thrown by abortGettingUploadId or abort arrive with the uploader's state
            // already set; any other cause is wrapped unchecked.
            Throwable th = e.getCause();
            if (th instanceof TerminatedException) {
                throw (TerminatedException) th;
            } else if (th instanceof SuspendedException) {
                throw (SuspendedException) th;
            } else {
                throw new RuntimeException("Unexpected error", th);
            }
        } catch (CancellationException e) {
            common.setCancelled();
            if (uploader.cancelledByTermination()) {
                // When the entry can not be removed, the upload is reported as suspended instead,
                // so a surviving entry matches the state.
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
            uploader.cancelDone();
        }
    }

    /**
     * Nothing is stored yet, so there is nothing to check.
     */
    @Override
    public void abortResumableCheck(KiiUploaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    /**
     * Without an upload id nothing is stored, so the upload ends whatever the cause.
     */
    @Override
    public void abortGettingUploadId(KiiUploaderImpl uploader, Throwable th) throws TerminatedException {
        uploader.setState(new UPNoEntry());
        throw new TerminatedException(th);
    }

    @Override
    public void abortChunkUploading(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        abort(uploader, th);
    }

    @Override
    public void abortCommit(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        abort(uploader, th);
    }

    /**
     * Recoverable causes keep the stored entry and suspend; others remove it and end the upload.
     * Always throws.
     */
    private void abort(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        // IOException and StoreException always suspend; an UndefinedException with status 500
        // suspends, while one with 412 or 416 ends the upload.
        if (UploaderCommonLogic.isRecoverble(th)) {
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
    public void suspend(KiiUploaderImpl uploader) throws NoEntryException {
        // cancelDone is called before throwing, as on every exit from transfer.
        uploader.cancelDone();
        throw new NoEntryException("No entry.");
    }

    @Override
    public void terminate(KiiUploaderImpl uploader) throws NoEntryException {
        uploader.cancelDone();
        throw new NoEntryException("No entry.");
    }
}
