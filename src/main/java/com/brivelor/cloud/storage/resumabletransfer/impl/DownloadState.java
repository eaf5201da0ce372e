package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

/**
 * One object per downloader state: idle, running or suspended. A call that does not apply to a
 * state throws; the others move the downloader on through setState.
 */
public interface DownloadState {
    /**
     * start downloading.
     * @param uploader the downloader
     * @throws AlreadyStartedException this exception will be thrown if this transferring has already started.
     * @throws SuspendedException this exception will be thrown if this transferring is suspended.
     * @throws TerminatedException this exception will be thrown if this transferring is terminated.
     */
    public void transfer(KiiDownloaderImpl uploader) throws AlreadyStartedException, SuspendedException, TerminatedException;

    /**
     * abort this transferring
     * @param uploader the downloader
     * @param th the cause.
     * @throws SuspendedException
     * @throws TerminatedException
     */
    public void abortDownload(KiiDownloaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException;

    /**
     * Suspend this transferring
     * @param uploader the downloader
     * @throws NoEntryException
     */
    public void suspend(KiiDownloaderImpl uploader) throws NoEntryException;

    /**
     * Abort a download that was resumed from suspension. SuspendedDownloadState handles it, while
     * IdleDownloadState and RunningDownloadState throw IllegalStateException.
     */
    public void abortSuspendedDownload(KiiDownloaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException;

    /**
     * terminate this transferring
     * @param uploader the downloader
     * @throws NoEntryException
     * @throws StateStoreAccessException
     */
    public void terminate(KiiDownloaderImpl uploader) throws NoEntryException, StateStoreAccessException;
}
