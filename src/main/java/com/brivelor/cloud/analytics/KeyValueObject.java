/*
 * Stores string, boolean and long values under keys checked by KiiEvent.validateKey in mJSON,
 * which is not assigned here, so a subclass must set it before any set call.
 */
package com.brivelor.cloud.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key-value data kept as a JSON object. Keys must pass KiiEvent.validateKey.
 */
public abstract class KeyValueObject {

	protected JSONObject mJSON;

	public void set(String key, String value) {
		put(key, value);
	}

	public void set(String key, boolean value) {
		put(key, value);
	}

	public void set(String key, long value) {
		put(key, value);
	}

	private void put(String key, Object value) {
		KiiEvent.validateKey(key);
		try {
			mJSON.put(key, value);
		} catch (JSONException e) {
			// JSON errors come back as the analytics' unchecked format exception, so set declares
			// no checked exception.
			throw new KiiAnalyticsFormatException(e.getMessage());
		}
	}
}
