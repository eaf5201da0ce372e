/*
 * Save callback for the GPS-failed flag; it overrides nothing, so it keeps the base class
 * handling.
 */
package me.pelrenia.android.binder;

class GpsFailedSaveCallback extends
		com.brivelor.cloud.storage.callback.KiiObjectCallBack {
	final GpsFailedFlagCallback parent;
	
	GpsFailedSaveCallback(GpsFailedFlagCallback gpsFailedFlagCallback) {
		super();
		this.parent = gpsFailedFlagCallback;
	}
}
