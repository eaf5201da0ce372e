package me.pelrenia.android.api;

import com.brivelor.cloud.storage.callback.e;

class DeleteCallback extends e {
	final ScheduleDeleter owner;

	DeleteCallback(final ScheduleDeleter self) {
		this.owner = self;
	}

	@Override
	public void a(int token, Exception e) {
		// A null exception means the delete succeeded.
		if (e == null) {
			this.owner.listener.onSuccess();
		} else {
			this.owner.listener.onFailure();
		}
	}
}
