/*
 * Completes ScheduleFinder.findById: converts the first object of the _id query through
 * ScheduleConverter and passes it to onSuccess, or calls onFailure on an error or an empty result.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/**
 * Has no owner field; it reads the static listener that findById assigns.
 */
class FindQueryCallback extends KiiQueryCallBack<KiiObject> {
	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
		if (e == null) {
			List<KiiObject> list = result.getResult();
			if (list.size() > 0) {
				ScheduleFinder.listener.onSuccess(
					ScheduleConverter.toSchedule(
						list.get(0)
					)
				);
			} else {
				ScheduleFinder.listener.onFailure();
			}
		} else {
			ScheduleFinder.listener.onFailure();
		}
	}
}
