package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.AlreadyStartedException;
import com.brivelor.cloud.storage.resumabletransfer.NoEntryException;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;
import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

/**
 * One object per uploader state: suspended, running or UPNoEntry. A call either throws because it
 * does not apply in that state or moves the uploader on via setState. Each abort method names the
 * step that failed. abortGettingUploadId declares only TerminatedException, so a failure at that
 * step cannot be reported as a suspension.
 */
public interface UploadState {

    /**
     * start uploading.
     * @param uploader the uploader
     * @throws AlreadyStartedException this exception will be thrown if this transferring has already started.
     * @throws SuspendedException this exception will be thrown if this transferring is suspended.
     * @throws TerminatedException this exception will be thrown if this transferring is terminated.
     */
    public void transfer(KiiUploaderImpl uploader) throws AlreadyStartedException, SuspendedException, TerminatedException;

    /**
     * abort checking existence of resumable upload
     * @param uploader the uploader
     * @param th the cause.
     * @throws SuspendedException
     * @throws TerminatedException
     */
    public void abortResumableCheck(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException ;

    /**
     * abort getting upload ID
     * @param uploader the uploader
     * @param th the cause.
     * @throws TerminatedException
     */
    public void abortGettingUploadId(KiiUploaderImpl uploader, Throwable th) throws TerminatedException;
    
    /**
     * abort chunk uploading
     * @param uploader the uploader
     * @param th the cause.
     * @throws SuspendedException
     * @throws TerminatedException
     */
    public void abortChunkUploading(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException;

    /**
     * abort committing
     * @param uploader the uploader
     * @param th the cause.
     * @throws SuspendedException
     * @throws TerminatedException
     */
    public void abortCommit(KiiUploaderImpl uploader, Throwable th) throws SuspendedException, TerminatedException;

    /**
     * Suspend this transferring
     * @param uploader the uploader
     * @throws NoEntryException
     */
    public void suspend(KiiUploaderImpl uploader) throws NoEntryException;

    /**
     * terminate this transferring
     * @param uploader the uploader
     * @throws NoEntryException
     * @throws StateStoreAccessException
     */
    public void terminate(KiiUploaderImpl uploader) throws NoEntryException, StateStoreAccessException;
}
