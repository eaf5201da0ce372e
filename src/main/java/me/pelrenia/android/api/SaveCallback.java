package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class SaveCallback extends KiiObjectCallBack {
	final ScheduleSaver owner;

	SaveCallback(final ScheduleSaver self) {
		this.owner = self;
	}

	@Override
	public void onSaveCompleted(int token, KiiObject obj, Exception e) {
		if (e == null) {
			// Copies the URI and server timestamps into the fields toSchedule reads, so the
			// returned Schedule has its name and times. These values are set only locally and are
			// not saved.
			obj.set("_id", obj.toUri().toString());
			obj.set("_created", obj.getCreatedTime());
			obj.set("_modified", obj.getModifedTime());
			this.owner.listener.onSuccess(ScheduleConverter.toSchedule(obj));
		} else {
			this.owner.listener.onFailure();
		}
	}
}
