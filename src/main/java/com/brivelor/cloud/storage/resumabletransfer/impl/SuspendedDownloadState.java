/*
 * Resumes or ends a suspended download. transfer follows the same path as starting from idle: it
 * switches to RunningDownloadState, blocks on a DownloadFuture built around DNSuspendedCall, then
 * maps success, interruption, cancellation and rethrown failures to idle, suspended or terminated.
 * Both abort callbacks apply one rule: recoverable errors keep the download suspended, and others
 * remove the stored entry and terminate. suspend only calls cancelDone, and terminate removes the
 * stored entry directly.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class SuspendedDownloadState implements DownloadState{

    @Override
    public void transfer(final KiiDownloaderImpl uploader) throws SuspendedException, TerminatedException {
        // Switching state before submission lets a concurrent suspend or terminate reach
        // RunningDownloadState and cancel this future.
        uploader.setState(new RunningDownloadState());
        DownloadFutureExecutor executor = uploader.getDownloadFutureExecutor();
        final DownloaderCommonLogic common = new DownloaderCommonLogic();
        final DownloadFuture future = new DownloadFuture(new DNSuspendedCall(this, common, uploader));
        try{
            executor.executeFuture(future);
            future.get();
            uploader.setState(new IdleDownloadState());
        } catch (InterruptedException e) {
            // Interruption of the waiting thread cancels the worker with interruption, flags the
            // shared common object, then records the suspension.
            future.cancel(true);
            common.setCancelled();
            uploader.setState(new SuspendedDownloadState());
            throw new SuspendedException("Transfer has suspended.", e);
        } catch (ExecutionException e) {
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
            // cancelledByTermination decides the outcome: termination removes the stored entry and
            // ends idle with TerminatedException, while a failed removal or a plain cancel ends
            // suspended.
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
            // cancelDone runs on every exit path, including success.
            uploader.cancelDone();
        }
    }

    @Override
    public void abortDownload(KiiDownloaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        if(DownloaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedDownloadState());
            throw new SuspendedException(th);
        } else {
            // The TerminatedException thrown in this try is not caught by the StoreException
            // handler, so it reaches the caller; only a failed removal downgrades the outcome to a
            // suspension.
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
    public void suspend(KiiDownloaderImpl uploader) {
        // Already suspended, so the request only calls cancelDone and returns without an
        // exception.
        uploader.cancelDone();
    }
    
    @Override
    public void abortSuspendedDownload(KiiDownloaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException {
        // Same classification as abortDownload, applied to errors raised while resuming.
        if(DownloaderCommonLogic.isRecoverble(th)){
            uploader.setState(new SuspendedDownloadState());
            throw new SuspendedException(th);
        } else {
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
    public void terminate(KiiDownloaderImpl uploader) throws StateStoreAccessException {
        // If removal fails, the state stays SuspendedDownloadState and the caller gets
        // StateStoreAccessException; cancelDone runs either way.
        try {
            RTransferInfoStore.getInstance().remove(uploader);
            uploader.setState(new IdleDownloadState());
        } catch (RTransferInfoStore.StoreException e){
            throw new StateStoreAccessException("Failed to delete entry in database");
        } finally {
            uploader.cancelDone();
        }
    }
}
