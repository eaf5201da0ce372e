/*
 * Reports the outcome of a schedule object delete to the owning ScheduleDeleter's listener:
 * onSuccess when there is no exception, otherwise onFailure.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.callback.KiiObjectCallBack;

class DeleteCallback extends KiiObjectCallBack {
	final ScheduleDeleter owner;

	DeleteCallback(final ScheduleDeleter self) {
		this.owner = self;
	}

	@Override
	public void onDeleteCompleted(int token, Exception e) {
		if (e == null) {
			this.owner.listener.onSuccess();
		} else {
			this.owner.listener.onFailure();
		}
	}
}
