/*
 * Completes ScheduleLister.findByCoupleId by converting every object in the query result to a
 * Schedule and passing the list to onLoaded; a query error calls onFailure instead.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model2.Schedule;

class ListQueryCallback extends KiiQueryCallBack<KiiObject> {
	final ScheduleLister owner;

	ListQueryCallback(final ScheduleLister self) {
		this.owner = self;
	}

	@Override
	public void onQueryCompleted(int token, KiiQueryResult result, Exception e) {
		super.onQueryCompleted(token, result, e);

		if (e == null) {
			List<KiiObject> list = result.getResult();

			// An empty result still reaches onLoaded as an empty list, and entries can be null
			// where ScheduleConverter.toSchedule failed.
			List<Schedule> schedules = new ArrayList<Schedule>();
			if (list.size() > 0) {
				for (KiiObject obj : list) {
					Schedule schedule = ScheduleConverter.toSchedule(obj);
					schedules.add(schedule);
				}
			}
			this.owner.listener.onLoaded(schedules);
		} else {
			this.owner.listener.onFailure();
		}
	}
}
