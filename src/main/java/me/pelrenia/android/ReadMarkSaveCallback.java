/*
 * Save callback for the read mark; it overrides no methods and only keeps a link to its parent.
 */
package me.pelrenia.android;

import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class ReadMarkSaveCallback extends KiiObjectCallBack {
	final ReadMarkCallback parent;

	ReadMarkSaveCallback(ReadMarkCallback parent) {
		this.parent = parent;
	}
}
