package com.brivelor.cloud.storage.resumabletransfer;

import java.util.List;

/** 
 * EntryListCallback is an abstract class with overridable methods, which
 * is invoked after async look up of remaining transfers. 
 */
public abstract class EntryListCallback {
	
	
	/**
	 * Invoked when listing of entries finished.
	 * @param lister Lister invoked listing operation.
     * @param resumables Info of found resumable transfers.
	 * @param e Null when listing of entries succeeded. Exception when listing of entries failed.
	 */
	public void onListed(EntryLister lister, List resumables, Exception e) {
		
	}

	/**
	 * Invoked when listing of entries finished.
	 * @param lister Lister invoked listing operation.
     * @param resumables Info of found resumable transfers.
	 * @param e Null when listing of entries succeeded. Exception when listing of entries failed.
	 */
	public void onEntriesListed(EntryLister lister, List resumables, Exception e) {
		
	}

}
