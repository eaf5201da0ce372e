/*
 * Starts a download from the idle state and turns each outcome of the background run into the
 * downloader's next state. transfer switches to RunningDownloadState, submits a DownloadFuture to
 * the downloader's executor and blocks in get. Success returns to idle, cancellation or
 * interruption leads to suspended or terminated, and failures raised by the call are rethrown.
 * abortDownload suspends on recoverable errors and otherwise removes the stored entry and
 * terminates, while suspend and terminate report NoEntryException.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class IdleDownloadState implements DownloadState{

    @Override
    public void transfer(final KiiDownloaderImpl uploader) throws SuspendedException, TerminatedException {
        final DownloaderCommonLogic common = new DownloaderCommonLogic();
        // Set before the future is submitted, so a suspend or terminate arriving meanwhile is
        // dispatched to RunningDownloadState, which cancels the future.
        uploader.setState(new RunningDownloadState());
        final DownloadFuture future = new DownloadFuture(new DNNoEntryCall(this, common, uploader));
        try{
            uploader.getDownloadFutureExecutor().executeFuture(future);
            future.get();
            uploader.setState(new IdleDownloadState());
        } catch (InterruptedException e) {
            // cancel(true) interrupts the worker thread, and the same common instance was handed
            // to the call, so setCancelled reaches the call as well.
            future.cancel(true);
            common.setCancelled();
            uploader.setState(new SuspendedDownloadState());
            throw new SuspendedException("Transfer suspended", e);
        } catch (ExecutionException e) {
            // Terminated and suspended outcomes raised inside the call pass through unchanged; any
            // other cause is wrapped as an unchecked error.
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
            // cancelledByTermination picks the outcome: termination removes the stored entry and
            // ends in IdleDownloadState, otherwise the run ends suspended; a failed removal also
            // ends suspended.
            if(uploader.cancelledByTermination()){
                try {
                    RTransferInfoStore.getInstance().remove(uploader);
                    uploader.setState(new IdleDownloadState());
                    throw new TerminatedException("transfer has terminated");
                } catch (RTransferInfoStore.StoreException e1) {
                    uploader.setState(new SuspendedDownloadState());
                    throw new SuspendedException("transfer is suspended");
                }
            } else {
                uploader.setState(new SuspendedDownloadState());
                throw new SuspendedException("transfer is suspended");
            }
        } finally {
            // Runs on every exit, success or exception.
            uploader.cancelDone();
        }
    }
    
    @Override
    public void abortDownload(KiiDownloaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException{
        if(DownloaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedDownloadState());
            throw new SuspendedException(th);
        } else {
            // The TerminatedException thrown inside this try is not a StoreException, so it leaves
            // the method; only a failed removal turns the outcome into a suspension.
            try {
                RTransferInfoStore.getInstance().remove(uploader);
                uploader.setState(new IdleDownloadState());
                throw new TerminatedException(th);
            } catch (RTransferInfoStore.StoreException e) {
                uploader.setState(new SuspendedDownloadState());
                throw new SuspendedException(th);
            }
        }
    }

    @Override
    public void suspend(KiiDownloaderImpl uploader) throws NoEntryException {
        uploader.cancelDone();
        throw new NoEntryException("No entry.");
    }

    @Override
    public void abortSuspendedDownload(KiiDownloaderImpl uploader, Throwable th) {
        throw new IllegalStateException("Unexpected state.");
    }

    @Override
    public void terminate(KiiDownloaderImpl uploader) throws NoEntryException {
        uploader.cancelDone();
        throw new NoEntryException("No entry.");
    }
    
}
