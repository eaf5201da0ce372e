/*
 * Holds the download steps shared by the downloader states: checking whether a suspended download
 * can resume by comparing etags, reading the cloud body length, and looping over chunk requests
 * while persisting progress in RTransferInfoStore. One volatile cancelled flag, set by
 * setCancelled on another thread, is polled between steps so that a running loop returns quietly
 * without reporting errors. Failures are passed to the given DownloadState through abortDownload
 * or abortSuspendedDownload rather than thrown from here.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;
import com.brivelor.cloud.storage.utils.KiiLogger;

import java.io.IOException;

public class DownloaderCommonLogic {
    public static final String TAG = "DownloaderCommonLogic";
    /**
     * Only ever changes from false to true; it is volatile so a value set by setCancelled on one
     * thread is seen by the download loop on another.
     */
    private volatile boolean cancelled = false;

    /**
     * Checks whether the destination file differs from the recorded modification time or size.
     *
     * @param downloader must not be null
     * @return true if the destination file has been changed.
     */
    private boolean hasFileChanged(final KiiDownloaderImpl downloader) {
        KiiLogger.verbose(TAG, "hasFileChanged: ");
        KiiLogger.verbose(TAG, "downloader.getLastModified() " + downloader.getLastModified());
        KiiLogger.verbose(TAG, "downloader.getDestFile().lastModified() " + downloader.getDestFile().lastModified());
        KiiLogger.verbose(TAG, "downloader.getDestFileSize() "+downloader.getDestFileSize());
        KiiLogger.verbose(TAG, "downloader.getDestFile().length() "+downloader.getDestFile().length());
        // A difference in either the recorded modification time or the recorded length counts as a
        // change; for example, a file recorded at 4096 bytes that is now 4100 bytes long returns
        // true even when the timestamps match.
        return downloader.getLastModified() != downloader.getDestFile().lastModified()
                || downloader.getDestFileSize() != downloader.getDestFile().length();

    }

    /**
     * IOExceptions and store failures count as recoverable, and so do UndefinedExceptions except
     * those with status 416 or 412; anything else, including null, returns false.
     */
    public static boolean isRecoverble(Throwable e) {
        if (e instanceof IOException) {
            return true;
        } else if (e instanceof UndefinedException) {
            UndefinedException ue = (UndefinedException) e;
            if (ue.getStatus() == 416 || ue.getStatus() == 412) {
                return false;
            }
            return true;
        } else if (e instanceof RTransferInfoStore.StoreException) {
            return true;
        }
        return false;
    }

    public boolean cancelled() {
        return cancelled;
    }

    /**
     * Downloads the remaining chunks of the file body and reports failures to the given state.
     */
    public void chunkDownload(final KiiDownloaderImpl downloader, final DownloadState callback)
            throws SuspendedException, TerminatedException {

        try {
            if (cancelled) {
                return;
            }
            // The entry is saved before the first chunk so that updateIfExists later has a record
            // to update.
            RTransferInfoStore.getInstance().save(downloader);

            /* download chunks */
            while (!downloader.hasAllChunkReceived()) {

                if (cancelled ) {
                    return;
                }

                // The check is skipped while nothing has been completed yet; once bytes exist, an
                // outside change to the destination file aborts the loop through
                // FileModifiedException.
                if (downloader.getCompletedInBytes() != 0 && hasFileChanged(downloader)) {
                    throw new FileModifiedException("Dest file body has been changed.");
                }

                // The returned value is stored directly as the completed count, so it must be the
                // running total rather than the size of this chunk.
                long totalcompleted = ResumableTransferApi.download(downloader, this);
                if (cancelled) {
                    return;
                }

                downloader.setCompletedInBytes(totalcompleted);
                // Time and length are recorded after each chunk, so the next iteration's
                // hasFileChanged compares against this download's own writes.
                downloader.setLastModified(downloader.getDestFile().lastModified());
                downloader.setDestFileSize(downloader.getDestFile().length());

                // When the store no longer holds an entry for this downloader, progress is reset
                // to zero.
                if (!RTransferInfoStore.getInstance().updateIfExists(downloader)) {
                    downloader.setCompletedInBytes(0);
                }

                if (cancelled) {
                    return;
                }
                downloader.executeProgressCallbackOnMainThread();
            }
            // Removes the stored entry once every chunk has arrived; the early returns taken on
            // cancellation skip this.
            RTransferInfoStore.getInstance().remove(downloader);
        } catch (AppException e) {
            // Errors caught after cancellation are dropped instead of being reported to the state;
            // the same rule holds for every catch below.
            if (!cancelled) {
                callback.abortDownload(downloader, e);
            }
        } catch (IOException e) {
            if (!cancelled) {
                callback.abortDownload(downloader, e);
            }
        } catch (RTransferInfoStore.StoreException e) {
            if (!cancelled) {
                callback.abortDownload(downloader, e);
            }
        } catch (FileModifiedException e) {
            if (!cancelled) {
                callback.abortDownload(downloader, e);
            }
        }
    }

    public void getBodyLengthInBytes(KiiDownloaderImpl downloader, DownloadState callback)
            throws SuspendedException, TerminatedException {

        try {
            long bodyLengthInBytes = ResumableTransferApi.getBodyLengthInBytes(downloader);
            // A length of zero or less is treated as a missing body; the total is set only when
            // the length is positive.
            if (bodyLengthInBytes <= 0) {
                throw new NotFoundException("Body does not exists in the cloud", null,
                        NotFoundException.Reason.OBJECT_BODY_NOT_FOUND, null);
            }
            downloader.setTotalInBytes(bodyLengthInBytes);

            return;
        } catch (AppException e) {
            callback.abortDownload(downloader, e);
        } catch (IOException e) {
            callback.abortDownload(downloader, e);
        }

    }

    public boolean resumable(KiiDownloaderImpl downloader, DownloadState callback)
            throws SuspendedException, TerminatedException {

        try {
            String tempEtag = ResumableTransferApi.getBodyEtag(downloader);

            // Compares the current cloud etag with the one recorded on the downloader; a mismatch
            // deletes the stored entry and returns false.
            boolean equals = tempEtag.equals(downloader.getEtag());
            if (equals == false) {
                RTransferInfoStore.getInstance().remove(downloader);
            }
            com.brivelor.cloud.storage.utils.KiiLogger.verbose(TAG, "resumable: " + equals);
            return equals;
        } catch (AppException e) {
            callback.abortSuspendedDownload(downloader, e);
        } catch (IOException e) {
            callback.abortSuspendedDownload(downloader, e);
        } catch (RTransferInfoStore.StoreException e) {
            callback.abortSuspendedDownload(downloader, e);
        }
        // Reached only when abortSuspendedDownload returns instead of throwing.
        throw new RuntimeException("Should not reach here");
    }

    public void setCancelled() {
        cancelled = true;
    }

}
