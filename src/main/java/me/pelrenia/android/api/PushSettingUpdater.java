package me.pelrenia.android.api;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.callback.KiiObjectCallBack;
import com.brivelor.cloud.storage.callback.KiiQueryCallBack;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.util.List;

/** Push settings updater. */
public class PushSettingUpdater extends KiiQueryCallBack<KiiObject> {

	NotificationCallback listener;

	String userId;

	/**
	 * Boxed, but set from a primitive, so it is never null once updatePushSetting has run.
	 */
	Boolean pushDisable;

	KiiObjectCallBack saveCallback = new PushSettingSaveCallback(this);

	protected PushSettingUpdater() {}

	/** 
	 * Update 'pushDisable' status of Couple data.
	 * 
	 * @param listener notified with the updated couple, or on failure
	 * @param userId target ID.
	 * @param disable new pushDisable value
	 */
	public void updatePushSetting(NotificationCallback listener, String userId, boolean disable) {

		// Stored for the asynchronous completion, because this instance is the query callback.
		this.listener = listener;
		this.pushDisable = disable;
		this.userId = userId;
		
		// the user may be registered as either 'user_id1' or 'user_id2'
		KiiQuery query = new KiiQuery(KiiClause.or(KiiClause.equals(
				"user_id1", userId),
				KiiClause.equals("user_id2", userId)));

		// retrieve couple from kii cloud asynchronously
		Kii.bucket("couple").query(this, query);
	}

	@Override
	public void onQueryCompleted(int aToken, KiiQueryResult<KiiObject> dbResult, Exception e) {
		// An empty userId goes down the failure path even when the query succeeded.
		if ((e == null) && (!userId.equals(""))) {
			List<KiiObject> items = dbResult.getResult();
			// found my coupleId.
			if (items.size() > 0) {
				KiiObject object = items.get(0);
				// The slot to update is chosen by matching userId against user_id1 first, then
				// user_id2.
				if (CoupleParser.getStringOrEmpty(object, "user_id1")
						.equals(userId)) {
					// I am user_id1
					// update user_id1_pushDisable's value
					object.set("user_id1_pushDisable", pushDisable);
					object.save(saveCallback);
				} else if (CoupleParser.getStringOrEmpty(object,
						"user_id2").equals(userId)) {
					// I am user_id2
					// update user_id2_pushDisable's value
					object.set("user_id2_pushDisable", pushDisable);
					object.save(saveCallback);
				}
			} else {
				listener.onError();
			}
		}
		// couple retrieving process errorred.
		else {
			listener.onError();
		}
		// The base-class completion runs after either path.
		super.onQueryCompleted(aToken, dbResult, e);
	}
}
