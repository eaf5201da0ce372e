/*
 * After a message object is refreshed, marks it read by setting isReadDone to true and saving it,
 * but only if it was not already set.
 */
package me.pelrenia.android;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class ReadMarkCallback extends KiiObjectCallBack {
	final BoardAdapter board;

	ReadMarkCallback(BoardAdapter board) {
		this.board = board;
	}

	@Override
	public void onRefreshCompleted(int id, KiiObject obj, Exception e) {
		// A missing isReadDone counts as false.
		if (e == null && !obj.getBoolean("isReadDone", Boolean.valueOf(false))) {
			obj.set("isReadDone", Boolean.valueOf(true));
			obj.save(new ReadMarkSaveCallback(this));
		}
	}
}
