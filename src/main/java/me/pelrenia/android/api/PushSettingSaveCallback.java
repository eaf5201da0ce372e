/*
 * Finishes PushSettingUpdater's query-then-save flow. A successful save is parsed by
 * CoupleMapper.parseCouple and passed to onUpdated, and a failed save goes to onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class PushSettingSaveCallback extends KiiObjectCallBack {

	final PushSettingUpdater owner;

	PushSettingSaveCallback(PushSettingUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception e) {
		if (e == null) {
			owner.listener.onUpdated(CoupleMapper.parseCouple(object));
		} else {
			// update push setting process errorred.
			owner.listener.onError();
		}
	}
}
