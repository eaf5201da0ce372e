/*
 * Holds the progress, cloud metadata and control flags of one download, while a replaceable state
 * object does the transfer work and reads and writes these fields through package-private
 * accessors. transfer, suspend and terminate forward to whatever state() returns, and the first
 * call of state() chooses between suspended and idle from the persistent store. suspend and
 * terminate install a fresh latch and then block until the worker calls cancelDone or ten seconds
 * pass. The Async variants hand the same calls to AsyncTransferTask.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.resumabletransfer.AbstractDownloader;
import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferStatus;
import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.ProgressListener;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;
import com.brivelor.cloud.storage.resumabletransfer.TransferCallback;
import com.brivelor.cloud.storage.resumabletransfer.TransferInfo;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Downloads the body of a holder into a file, resumably. Its state object (idle, running or
 * suspended) does the work; a download that was stored and not finished, also by an earlier
 * process, starts out suspended with its stored progress. Progress is reported on the main
 * thread.
 */
public class KiiDownloaderImpl extends AbstractDownloader {

    private final Context context;
    private final KiiHolder holder;
    private final File destFile;
    /**
     * One executor per downloader, handed to the state code through getDownloadFutureExecutor.
     */
    private final DownloadFutureExecutor downloadFutureExecutor = new DownloadFutureExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri holderUri;
    private String key;
    private DownloadState state;
    private ProgressListener listener;
    /**
     * Set by cancel before the state is asked to stop; the state reads it through
     * cancelledByTermination to tell a terminate from a suspend.
     */
    private volatile boolean terminating;
    /**
     * Starts with a count of zero, so a cancelDone with no pending cancel has no effect; cancel
     * replaces it for each request.
     */
    private CountDownLatch cancelling = new CountDownLatch(0);
    /**
     * These volatile metadata fields and counters are written by the download thread and read by
     * info and by progress reporting on other threads.
     */
    private volatile long destFileSize;
    private volatile long lastModified;
    private volatile String etag;
    private volatile long completedInBytes;
    private volatile long totalInBytes;

    KiiDownloaderImpl(Context context, KiiHolder holder, File destFile) {
        this.context = context;
        this.holder = holder;
        this.destFile = destFile;
    }

    @Override
    public KiiHolder getFileHolder() {
        return holder;
    }

    @Override
    public File getDestFile() {
        return destFile;
    }

    Uri getHolderUri() {
        return holderUri;
    }

    void setHolderUri(Uri holderUri) {
        this.holderUri = holderUri;
    }

    String getKey() {
        return key;
    }

    void setKey(String key) {
        this.key = key;
    }

    Context getContext() {
        return context;
    }

    DownloadFutureExecutor getDownloadFutureExecutor() {
        return downloadFutureExecutor;
    }

    synchronized void setState(DownloadState state) {
        this.state = state;
    }

    /**
     * The current state; the first call looks for a stored entry and takes its progress.
     */
    private synchronized DownloadState state() throws StateStoreAccessException {
        if (state == null) {
            try {
                // If the store throws, state stays null, so the next call asks the store again.
                state = RTransferInfoStore.getInstance().restore(this) ? new SuspendedDownloadState()
                        : new IdleDownloadState();
            } catch (RTransferInfoStore.StoreException e) {
                throw new StateStoreAccessException("Failed to access storage");
            }
        }
        return state;
    }

    /**
     * Ends a suspend or terminate request; called by the state once the transfer has stopped.
     */
    void cancelDone() {
        cancelling.countDown();
    }

    boolean cancelledByTermination() {
        return terminating;
    }

    long getDestFileSize() {
        return destFileSize;
    }

    void setDestFileSize(long destFileSize) {
        this.destFileSize = destFileSize;
    }

    long getLastModified() {
        return lastModified;
    }

    void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    String getEtag() {
        return etag;
    }

    void setEtag(String etag) {
        this.etag = etag;
    }

    long getCompletedInBytes() {
        return completedInBytes;
    }

    void setCompletedInBytes(long completedInBytes) {
        this.completedInBytes = completedInBytes;
    }

    long getTotalInBytes() {
        return totalInBytes;
    }

    void setTotalInBytes(long totalInBytes) {
        this.totalInBytes = totalInBytes;
    }

    /**
     * Uses >=, so with totalInBytes 0 and nothing received it already returns true; for example,
     * 500 of 500 bytes counts as complete and 499 does not.
     */
    boolean hasAllChunkReceived() {
        return completedInBytes >= totalInBytes;
    }

    void executeProgressCallbackOnMainThread() {
        // The listener and both counters are copied now, so the main thread later reports the
        // values of this moment even if the download has moved on; with no listener nothing is
        // posted.
        final ProgressListener current = listener;
        final long completed = completedInBytes;
        final long total = totalInBytes;
        if (current != null) {
            mainHandler.post(new ProgressRunnable(this, current, completed, total));
        }
    }

    /**
     * Downloads, or resumes a suspended download, and returns when the whole body has been
     * written. Only one transfer into a destination file runs at a time.
     */
    @Override
    public void transfer(ProgressListener callback) throws AlreadyStartedException, StateStoreAccessException,
            SuspendedException, TerminatedException {
        Semaphore semaphore = DownloaderSemaphore.getSemaphore(this);
        // tryAcquire does not wait, so a second transfer for the same destination fails at once
        // instead of queueing.
        if (!semaphore.tryAcquire()) {
            throw new AlreadyStartedException("Transfer has already started.");
        }
        try {
            listener = callback;
            state().transfer(this);
        } finally {
            semaphore.release();
        }
    }

    @Override
    public void transferAsync(TransferCallback callback) {
        AsyncTransferTask.start(this, callback, AsyncTransferTask.Operation.TRANSFER);
    }

    /**
     * Stops a running download, keeping its entry, and returns once it has stopped.
     */
    @Override
    public void suspend() throws NoEntryException, StateStoreAccessException {
        cancel(false);
    }

    @Override
    public void suspendAsync(TransferCallback callback) {
        AsyncTransferTask.start(this, callback, AsyncTransferTask.Operation.SUSPEND);
    }

    /**
     * Stops the download and removes its entry.
     */
    @Override
    public void terminate() throws NoEntryException, StateStoreAccessException {
        cancel(true);
    }

    @Override
    public void terminateAsync(TransferCallback callback) {
        AsyncTransferTask.start(this, callback, AsyncTransferTask.Operation.TERMINATE);
    }

    private void cancel(boolean termination) throws NoEntryException, StateStoreAccessException {
        // A new latch per request; setting it together with terminating under the lock means a
        // following cancelDone counts down this request's latch.
        CountDownLatch done = new CountDownLatch(1);
        synchronized (this) {
            terminating = termination;
            cancelling = done;
        }
        if (termination) {
            state().terminate(this);
        } else {
            state().suspend(this);
        }
        try {
            // The boolean result is ignored: after ten seconds without cancelDone the method
            // returns even though the transfer may still be running.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see it; the method then returns
            // normally.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public TransferInfo info() throws StateStoreAccessException {
        DownloadState current = state();
        // Status follows the state class: running gives ONGOING, suspended gives SUSPENDED, and
        // idle or any other gives NOENTRY. The counters are read separately and need not match
        // each other exactly.
        KiiRTransferStatus status = current instanceof RunningDownloadState ? KiiRTransferStatus.ONGOING
                : current instanceof SuspendedDownloadState ? KiiRTransferStatus.SUSPENDED : KiiRTransferStatus.NOENTRY;
        return new DownloaderInfoImpl(status, completedInBytes, totalInBytes, destFile.getAbsolutePath(), lastModified,
                etag);
    }

    @Override
    public void infoAsync(TransferCallback callback) {
        AsyncTransferTask.start(this, callback, AsyncTransferTask.Operation.INFO);
    }
}
