/*
 * Ends CoupleFinder's lookup-then-save chain. After a successful save it reads couple_id_hash back
 * from the saved object and reports it, and a failed save reports onError.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class CoupleSaveCallback extends KiiObjectCallBack {

	final CoupleFinder finder;

	CoupleSaveCallback(CoupleFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject object, Exception e) {
		if (e == null) {
			String hash = object.getString("couple_id_hash");
			finder.listener.onResult(hash);
		} else {
			finder.listener.onError();
		}
	}
}
