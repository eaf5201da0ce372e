package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.net.Uri;

import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The steps of an upload: getting an upload id, checking that a stored upload can go on, sending
 * the chunks and committing them. A failed step is handed to the state's abort method of that
 * step, which decides between suspending and ending the upload.
 */
public class UploaderCommonLogic {
    /**
     * Once set, it is never cleared. The steps stop at their next check and failures are no
     * longer reported.
     */
    private volatile boolean cancelled = false;

    /**
     * I/O and store errors are retryable. UndefinedException is retryable unless its status is
     * HTTP 416 (range not satisfiable) or 412 (precondition failed). Anything else is not
     * retryable.
     */
    public static boolean isRecoverble(Throwable e) {
        if (e instanceof IOException) {
            return true;
        } else if (e instanceof UndefinedException) {
            UndefinedException ue = (UndefinedException) e;
            return ue.getStatus() != 416 && ue.getStatus() != 412;
        } else if (e instanceof RTransferInfoStore.StoreException) {
            return true;
        }
        return false;
    }

    public void setCancelled() {
        cancelled = true;
    }

    /**
     * An interrupted thread counts as cancelled: cancelling the task interrupts it before the
     * flag is set.
     */
    public boolean cancelled() {
        return cancelled || Thread.currentThread().isInterrupted();
    }

    /**
     * Creates the holder in Kii Cloud when it has not been saved yet, starts the upload and stores
     * its entry.
     */
    public void getUploadId(KiiUploaderImpl uploader, UploadState state) throws TerminatedException {
        try {
            FileHolderImpl holder = uploader.getFileHolderImpl();
            if (!holder.holderExists()) {
                holder.saveHolder();
                Uri realUri = holder.getHolderUri();
                KiiUploaderFactory.onRealUriGenerated(uploader, realUri);
                UploaderSemaphore.onRealUriGenerated(uploader, realUri);
                uploader.setHolderUri(realUri);
            }
            uploader.setTotalInBytes(uploader.getSourceFile().length());
            uploader.setFingerprint(uploader.computeFingerprint());
            uploader.setCompletedInBytes(0);
            uploader.setUploadId(ResumableTransferApi.startUpload(uploader));
            RTransferInfoStore.getInstance().save(uploader);
        } catch (AppException e) {
            state.abortGettingUploadId(uploader, e);
        } catch (IOException e) {
            state.abortGettingUploadId(uploader, e);
        } catch (InvalidHolderException e) {
            state.abortGettingUploadId(uploader, e);
        } catch (RTransferInfoStore.StoreException e) {
            state.abortGettingUploadId(uploader, e);
        }
    }

    /**
     * Reads the stored entry back and asks Kii Cloud how much of the upload it has.
     *
     * @return false, with the entry removed, when the source file has changed since the upload
     *         started.
     */
    public boolean resumable(KiiUploaderImpl uploader, UploadState state) throws SuspendedException,
            TerminatedException {
        try {
            UploaderInfoImpl info = RTransferInfoStore.getInstance().findByUploader(uploader);
            if (info == null || !info.fingerprint.equals(uploader.computeFingerprint())) {
                RTransferInfoStore.getInstance().remove(uploader);
                return false;
            }
            uploader.setUploadId(info.uploadId);
            uploader.setFingerprint(info.fingerprint);
            uploader.setTotalInBytes(info.totalSizeInBytes);
            uploader.setCompletedInBytes(ResumableTransferApi.uploadedBytes(uploader));
            return true;
        } catch (AppException e) {
            state.abortResumableCheck(uploader, e);
        } catch (IOException e) {
            state.abortResumableCheck(uploader, e);
        } catch (RTransferInfoStore.StoreException e) {
            state.abortResumableCheck(uploader, e);
        }
        // Reached only when abortResumableCheck returns instead of throwing.
        throw new RuntimeException("Should not reach here");
    }

    /**
     * Sends the chunks from the completed bytes on, storing the progress after each.
     */
    public void chunkUpload(KiiUploaderImpl uploader, UploadState state) throws SuspendedException,
            TerminatedException {
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(uploader.getSourceFile(), "r");
            while (uploader.getCompletedInBytes() < uploader.getTotalInBytes()) {
                if (cancelled()) {
                    return;
                }
                if (!uploader.computeFingerprint().equals(uploader.getFingerprint())) {
                    throw new FileModifiedException("Source file has been changed.");
                }
                long offset = uploader.getCompletedInBytes();
                byte[] chunk = new byte[(int) Math.min(ResumableTransferApi.CHUNK_SIZE,
                        uploader.getTotalInBytes() - offset)];
                in.seek(offset);
                in.readFully(chunk);
                ResumableTransferApi.uploadChunk(uploader, chunk, offset);
                uploader.setCompletedInBytes(offset + chunk.length);
                RTransferInfoStore.getInstance().updateIfExists(uploader);
                if (cancelled()) {
                    return;
                }
                uploader.executeProgressCallback();
            }
        } catch (AppException e) {
            if (!cancelled()) {
                state.abortChunkUploading(uploader, e);
            }
        } catch (IOException e) {
            if (!cancelled()) {
                state.abortChunkUploading(uploader, e);
            }
        } catch (RTransferInfoStore.StoreException e) {
            if (!cancelled()) {
                state.abortChunkUploading(uploader, e);
            }
        } catch (FileModifiedException e) {
            if (!cancelled()) {
                state.abortChunkUploading(uploader, e);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nop
                }
            }
        }
    }

    /**
     * Commits the upload and removes its entry.
     */
    public void commit(KiiUploaderImpl uploader, UploadState state) throws SuspendedException, TerminatedException {
        if (cancelled()) {
            return;
        }
        try {
            ResumableTransferApi.commit(uploader);
            RTransferInfoStore.getInstance().remove(uploader);
        } catch (AppException e) {
            if (!cancelled()) {
                state.abortCommit(uploader, e);
            }
        } catch (IOException e) {
            if (!cancelled()) {
                state.abortCommit(uploader, e);
            }
        } catch (RTransferInfoStore.StoreException e) {
            if (!cancelled()) {
                state.abortCommit(uploader, e);
            }
        }
    }
}
