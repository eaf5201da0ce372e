/*
 * Keeps the source file, progress counters, upload id and fingerprint of one upload, while the
 * current state object does the work through package-private accessors. state() is set lazily from
 * whether the persistent store holds an entry, and transfer, suspend and terminate forward to it.
 * suspend and terminate install a fresh latch and wait up to ten seconds for cancelDone from the
 * worker. Unlike the downloader, it delivers progress synchronously, and info prefers the stored
 * record of a suspended upload.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.resumabletransfer.AbstractUploader;
import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;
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
 * Uploads the body of a holder from a file, resumably. Its state object (UPNoEntry, running or
 * suspended) does the work; an upload that was stored and not finished, also by an earlier
 * process, starts out suspended. Progress is reported on the thread that uploads.
 */
public class KiiUploaderImpl extends AbstractUploader {

    private final Context context;
    private final KiiHolder holder;
    private final File sourceFile;
    /**
     * Used only by computeFingerprint; the fingerprint field is separate and is set by the state
     * code through setFingerprint.
     */
    private final TimestampSizeFingerprinter fingerprinter;
    private final UploadFutureExecutor uploadFutureExecutor = new UploadFutureExecutor();
    private Uri holderUri;
    private String key;
    private UploadState state;
    private ProgressListener listener;
    /**
     * Set by cancel before the state is asked to stop; the state reads it through
     * cancelledByTermination to tell a terminate from a suspend.
     */
    private volatile boolean terminating;
    /**
     * Has a count of zero at first, so cancelDone before any cancel does nothing; each cancel
     * installs a new one.
     */
    private CountDownLatch cancelling = new CountDownLatch(0);
    /**
     * uploadId and fingerprint are plain fields, while the byte counters are volatile so other
     * threads can read them.
     */
    private String uploadId;
    private String fingerprint;
    private volatile long completedInBytes;
    private volatile long totalInBytes;

    KiiUploaderImpl(Context context, KiiHolder holder, File sourceFile, TimestampSizeFingerprinter fingerprinter) {
        this.context = context;
        this.holder = holder;
        this.sourceFile = sourceFile;
        this.fingerprinter = fingerprinter;
    }

    @Override
    public KiiHolder getFileHolder() {
        return holder;
    }

    @Override
    public File getSourceFile() {
        return sourceFile;
    }

    public Uri getHolderUri() {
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

    FileHolderImpl getFileHolderImpl() {
        // Wraps the holder in a new FileHolderImpl on each call rather than caching one.
        return new FileHolderImpl(holder);
    }

    UploadFutureExecutor getUploadFutureExecutor() {
        return uploadFutureExecutor;
    }

    synchronized void setState(UploadState state) {
        this.state = state;
    }

    /**
     * The current state; the first call looks for a stored entry.
     */
    private synchronized UploadState state() throws StateStoreAccessException {
        if (state == null) {
            try {
                // A stored entry yields SuspendedUploadState and none yields UPNoEntry; if the
                // store throws, state stays null and the next call asks again.
                state = RTransferInfoStore.getInstance().isStored(this) ? new SuspendedUploadState() : new UPNoEntry();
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

    String getUploadId() {
        return uploadId;
    }

    void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    String getFingerprint() {
        return fingerprint;
    }

    void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    String computeFingerprint() {
        return fingerprinter.computeFingerprint(sourceFile);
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

    void executeProgressCallback() {
        ProgressListener current = listener;
        if (current != null) {
            // Runs the listener on the calling thread, so a slow listener delays the upload
            // itself; a null listener is skipped.
            current.onProgress(this, completedInBytes, totalInBytes);
        }
    }

    /**
     * Uploads, or resumes a suspended upload, and returns when the body is committed. Only one
     * transfer of a holder runs at a time.
     */
    @Override
    public void transfer(ProgressListener callback) throws AlreadyStartedException, StateStoreAccessException,
            SuspendedException, TerminatedException {
        Semaphore semaphore;
        try {
            // Obtaining the semaphore can fail for an invalid holder, and that failure reaches the
            // caller as a TerminatedException wrapping the cause.
            semaphore = UploaderSemaphore.getSemaphore(this);
        } catch (InvalidHolderException e) {
            throw new TerminatedException(e);
        }
        // Non-blocking: a concurrent transfer for the same holder fails at once with
        // AlreadyStartedException instead of waiting.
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
     * Stops a running upload, keeping its entry, and returns once it has stopped.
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
     * Stops the upload and removes its entry.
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
        // A new latch per request, stored together with terminating under the lock so the worker's
        // cancelDone releases this request.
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
            // The await result is ignored: after ten seconds without cancelDone the call returns
            // even though the upload may still be running.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller and returns normally.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public TransferInfo info() throws StateStoreAccessException {
        UploadState current = state();
        KiiRTransferStatus status = current instanceof RunningUploadState ? KiiRTransferStatus.ONGOING
                : current instanceof SuspendedUploadState ? KiiRTransferStatus.SUSPENDED : KiiRTransferStatus.NOENTRY;
        try {
            // The store is queried for every status, so a store failure throws even for a running
            // or idle upload. For example, SUSPENDED with a stored record returns that record,
            // while ONGOING, or SUSPENDED without a record, builds a fresh info from the in-memory
            // counters, fingerprint and uploadId.
            UploaderInfoImpl stored = RTransferInfoStore.getInstance().findByUploader(this);
            if (stored != null && status == KiiRTransferStatus.SUSPENDED) {
                return stored;
            }
        } catch (RTransferInfoStore.StoreException e) {
            throw new StateStoreAccessException("Failed to access storage");
        }
        return new UploaderInfoImpl(status, completedInBytes, totalInBytes, sourceFile.getAbsolutePath(), fingerprint,
                uploadId);
    }

    @Override
    public void infoAsync(TransferCallback callback) {
        AsyncTransferTask.start(this, callback, AsyncTransferTask.Operation.INFO);
    }
}
