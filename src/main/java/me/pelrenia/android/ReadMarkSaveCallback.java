package me.pelrenia.android;

import com.brivelor.cloud.storage.callback.e;

/**
 * Save callback for the read mark. It overrides nothing, so the save result is ignored.
 */
class ReadMarkSaveCallback extends e {
	final ReadMarkCallback parent;

	ReadMarkSaveCallback(ReadMarkCallback parent) {
		this.parent = parent;
	}
}
