/*
 * Declares the base type for uploaders: every ResumableTransfer operation is redeclared abstract,
 * and getSourceFile is added so callers can reach the local file an upload reads from. Subclasses
 * supply all behaviour, and the class keeps no state of its own.
 */
package com.brivelor.cloud.storage.resumabletransfer;

import com.brivelor.cloud.storage.KiiHolder;

import java.io.File;

/**
 * AbstractUploader is the base class of uploaders.
 */
public abstract class AbstractUploader implements ResumableTransfer {

	@Override
	public abstract KiiHolder getFileHolder();
	
	/**
	 * The only member not inherited from ResumableTransfer; it is the upload-side counterpart of
	 * the downloader's destination file.
	 */
	public abstract File getSourceFile();

	@Override
	public abstract void suspend() throws NoEntryException, StateStoreAccessException;

	@Override
	public abstract void suspendAsync(TransferCallback callback);

	@Override
	public abstract TransferInfo info()throws StateStoreAccessException;

	@Override
	public abstract void infoAsync(TransferCallback callback);

	@Override
	public abstract void transfer(ProgressListener callback) throws AlreadyStartedException, StateStoreAccessException,
			SuspendedException, TerminatedException; 

	@Override
	public abstract void transferAsync(TransferCallback callback);

	@Override
	public abstract void terminate() throws NoEntryException, StateStoreAccessException;

	@Override
	public abstract void terminateAsync(TransferCallback callback);
	
}
