package com.brivelor.cloud.storage.resumabletransfer;

import com.brivelor.cloud.storage.KiiHolder;

/**
 * ResumableTransfer is an interface with common transfer operation.
 * 
 */
public interface ResumableTransfer {

    /**
     * Get the holder of the transferred file body.
     *
     * @return KiiFile or KiiObject
     */
    public KiiHolder getFileHolder();

    /**
     * Suspend file upload/download.
     * @throws NoEntryException when there is no state information in the storage.
     * @throws StateStoreAccessException when access to the state store failed.
     */
    public void suspend() throws NoEntryException, StateStoreAccessException;


    /**
     * Suspend file upload/download asynchronously.
     * @param callback Callback invoked after suspending attempt was made.
     */
    public void suspendAsync(TransferCallback callback);

    /**
     * Terminate file upload/download.
     * @throws NoEntryException when there is no state information in the storage.
     * @throws StateStoreAccessException when access to the state store failed.
     */
    public void terminate() throws NoEntryException, StateStoreAccessException;


    /**
     * Terminate file upload/download asynchronously.
     * @param callback Callback invoked after terminating attempt was made.
     */
    public void terminateAsync(TransferCallback callback);

    /**
     * Reads the stored transfer state and fails with StateStoreAccessException when the store
     * cannot be read.
     */
    public TransferInfo info() throws StateStoreAccessException;

    public void infoAsync(TransferCallback callback);

    /**
     * A synchronous transfer. It is stopped by SuspendedException or TerminatedException when
     * suspend or terminate interrupts it.
     */
    public void transfer(ProgressListener callback) throws AlreadyStartedException, StateStoreAccessException,
            SuspendedException, TerminatedException;

    /**
     * Start transfer async.
     * @param callback Callback for transfer operation.
     */
    public void transferAsync(TransferCallback callback);
}
