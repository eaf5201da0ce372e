package com.brivelor.cloud.analytics.impl;

import android.content.Context;

import com.brivelor.cloud.analytics.KiiAnalytics;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Uploads the events of the EventStore in the order they were stored, each stamped with the time
 * of its upload, and removes the ones the server has taken. It stops at the first failure, which
 * leaves that event and the later ones stored. One upload runs at a time.
 */
class EventUploadTask implements Runnable {

	private static final String TAG = "EventUploadTask";
	private static final Object LOCK = new Object();

	private final Context context;

	EventUploadTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (LOCK) {
			try {
				List<String> events;
				synchronized (EventStore.class) {
					events = EventStore.read(context);
				}
				int sent = 0;
				try {
					for (String event : events) {
						upload(new JSONObject(event));
						sent++;
					}
				} catch (Exception e) {
					Logger.log(TAG, "upload failed: " + e);
				}
				if (sent > 0) {
					synchronized (EventStore.class) {
						EventStore.removeFirst(context, sent);
					}
				}
			} catch (IOException e) {
				Logger.log(TAG, "event store failed: " + e);
			}
		}
	}

	private static void upload(JSONObject event) throws JSONException {
		event.put("_uploadedAt", System.currentTimeMillis());
		HttpPost req = new HttpPost(UrlBuilder.build(KiiAnalytics.getBaseUrl(), "apps", KiiAnalytics.getAppId(), "event"));
		req.setHeader("X-Kii-AppID", KiiAnalytics.getAppId());
		req.setHeader("X-Kii-AppKey", KiiAnalytics.getAppKey());
		StringEntity body = new StringEntity(event.toString(), "UTF-8");
		body.setContentType("application/vnd.kii.EventRecord+json");
		req.setEntity(body);
		KiiAnalyticsEngine.httpRequest(req);
	}
}
