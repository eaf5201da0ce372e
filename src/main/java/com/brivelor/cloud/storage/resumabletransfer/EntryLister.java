package com.brivelor.cloud.storage.resumabletransfer;

import android.content.Context;

import com.brivelor.cloud.storage.KiiBaseBucket;

import java.util.List;

/**
 * Lister class for upload and download request
 */
public abstract class EntryLister {

	/**
	 * list incomplete upload entries synchronously. 
	 * 
	 * @param context Context instance
	 * @return list of incomplete upload entries
	 * @throws StateStoreAccessException File store access failure
	 */
	public abstract List listUploadEntries(Context context) throws StateStoreAccessException;

	/**
	 * list incomplete upload entries asynchronously.
	 *
     * @param context Context instance
     * @param callback Listing callback with listed entries
	 */
    public abstract void listUploadEntries(Context context, EntryListCallback callback);

	/**
	 * list incomplete download entries synchronously.
	 * 
	 * @param context Context instance
	 * @return list of incomplete download entries
	 * @throws StateStoreAccessException File store access failure
	 */
	public abstract List listDownloadEntries(Context context) throws StateStoreAccessException;

	/**
	 * list incomplete download entries asynchronously.
	 *
     * @param context Context instance
     * @param callback Listing callback with listed entries
	 */
    public abstract void listDownloadEntries(Context context, EntryListCallback callback);
	
	/**
	 * Get bucket instance associated with the lister.
	 * 
	 * @return bucket associated with the lister
	 */
	public abstract KiiBaseBucket getBucket();
}
