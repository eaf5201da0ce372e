package com.brivelor.cloud.storage.resumabletransfer;

import java.util.List;

/**
 * Receives the transfers listed asynchronously by an e; exception is null when the listing
 * succeeded.
 */
public abstract class f {

	/**
	 * Called with the uploads found.
	 */
	public void a(e lister, List entries, Exception exception) {
	}

	/**
	 * Called with the downloads found.
	 */
	public void b(e lister, List entries, Exception exception) {
	}
}
