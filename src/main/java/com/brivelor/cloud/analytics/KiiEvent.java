package com.brivelor.cloud.analytics;

import android.text.TextUtils;

import com.brivelor.cloud.analytics.callback.KiiEventCallback;
import com.brivelor.cloud.analytics.impl.EventStore;
import com.brivelor.cloud.analytics.impl.KiiAnalyticsEngine;
import com.brivelor.cloud.analytics.impl.Logger;
import com.brivelor.cloud.analytics.impl.UrlBuilder;
import com.brivelor.cloud.analytics.impl.async.EventTask;
import com.brivelor.cloud.analytics.impl.async.EventTask.TaskType;
import com.brivelor.cloud.analytics.impl.async.KiiTaskExecutor;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KiiEvent is data. User can trigger user specific event. To trigger the event, user MUST call
push() method. push()/push(callback) store the event; upload()/upload(callback) send it to the server.
 * <p>Each event contains type and identifying id called {@code deviceID}. This class
uses a UUID generated locally as {@code deviceID}. {@code deviceID} is separate from the
 user information which user can log in by.</p>
 * <p>KiiEvent itself does not have id which points out unique object. If user wants to track
data objects by own, user should include your own id in event data.
 * </p>
 */
public final class KiiEvent extends KeyValueObject {
	private static final String TAG = "KiiEvent";
	/**
	 * Letter first, then up to 63 letters, digits or underscores, so keys are 1 to 64 characters
	 * long. For example, "a1_b" passes and "1abc" fails.
	 */
	private static final Pattern KEY_NAME_PATTERN = Pattern
			.compile("^[a-zA-Z][a-zA-Z0-9_]{0,63}$");
	String mType;
	/**
	 * -1 means the time is not set yet. The constructor sets mTriggeredAt, but only upload() sets
	 * mUploadedAt.
	 */
	long mTriggeredAt = -1;
	long mUploadedAt = -1;

	KiiEvent(String type) {
		if (TextUtils.isEmpty(type)) {
			throw new IllegalArgumentException("Type must not be null or empty");
		}
		this.mType = type;
		this.mJSON = new JSONObject();
		mTriggeredAt = System.currentTimeMillis();
	}

	/**
	 * Null or empty returns false instead of throwing.
	 */
	public static boolean isValidKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		} else {
			return KEY_NAME_PATTERN.matcher(key).matches();
		}
	}

	public static void validateKey(String key) {
		if (!isValidKey(key)) {
			String message = null;

			if (TextUtils.isEmpty(key)) {
				message = "key should not be null or empty";
			} else {
				message = "Invalid key format. should be ^[a-zA-Z][a-zA-Z0-9_]{1-64}";
			}

			throw new KiiAnalyticsFormatException(message);
		}
	}

	/**
	 * Stores the event in the application-wide event storage on the current
	 * thread. The method does NOT return until the push operation is
	 * completed.
	 * 
	 * @throws IOException
	 *             if event push is failed
	 */
	public void push() throws IOException {
		KiiAnalytics.checkInitialize();
		String uuid = UUIDManager.getUUID();
		try {
			// These reserved keys overwrite any same-named values already put into the event data.
			mJSON.put("_deviceID", uuid);
			mJSON.put("_triggeredAt", mTriggeredAt);
			mJSON.put("_type", mType);
			Logger.log(TAG, "Event json:" + this.toJson().toString());
		} catch (JSONException e) {
			throw new RuntimeException("Unexpected error!", e);
		}

		// A pushed event carries no _uploadedAt, because only upload() adds it.
		EventStore store = new EventStore();
		store.save(KiiAnalytics.getContext(), this);
	}

	/**
	 * Runs push() on the shared executor and reports the outcome through cb.
	 */
	public void push(KiiEventCallback cb) {
		EventTask task = new EventTask(TaskType.PUSH, this, cb);
		KiiTaskExecutor executor = KiiTaskExecutor.getInstance();
		executor.execute(task);
	}

	/**
	 * Returns the live object, not a copy, so changes to it change the event.
	 */
	public JSONObject toJson() {
		return mJSON;
	}

	public void upload() {
		KiiAnalytics.checkInitialize();

		String url = UrlBuilder.build(KiiAnalytics.getBaseUrl(), "apps",
				KiiAnalytics.getAppId(), "event");

		HttpPost req = new HttpPost(url);
		req.setHeader("X-Kii-AppID", KiiAnalytics.getAppId());
		req.setHeader("X-Kii-AppKey", KiiAnalytics.getAppKey());

		String uuid = UUIDManager.getUUID();

		// Stamped again on every call, so a second upload overwrites the first time.
		mUploadedAt = System.currentTimeMillis();
		try {
			mJSON.put("_deviceID", uuid);
			mJSON.put("_triggeredAt", mTriggeredAt);
			mJSON.put("_uploadedAt", mUploadedAt);
			mJSON.put("_type", mType);
		} catch (JSONException e) {
			throw new RuntimeException("Unexpected error!", e);
		}

		String content = mJSON.toString();
		StringEntity body = null;

		Logger.log(TAG, "request body: " + content);

		try {
			body = new StringEntity(content, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			throw new RuntimeException("Unexpected error!", e);
		}

		body.setContentType("application/vnd.kii.EventRecord+json");
		req.setEntity(body);

		KiiAnalyticsEngine.httpRequest(req);
	}

	public void upload(KiiEventCallback cb) {
		EventTask task = new EventTask(TaskType.UPLOAD, this, cb);
		KiiTaskExecutor executor = KiiTaskExecutor.getInstance();
		executor.execute(task);
	}
}
