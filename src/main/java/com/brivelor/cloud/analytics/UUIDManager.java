/*
 * Supplies one device id per app install: the first getUUID call reads it from a private app file
 * and, if that file is missing, unreadable or empty, generates a random UUID and writes it there.
 * Later calls return the in-memory copy, and getUUID is synchronized, so concurrent first calls
 * don't create two ids.
 */
package com.brivelor.cloud.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.brivelor.cloud.analytics.impl.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Manages the local UUID used as device id of events.
 * <ul><li>getUUID() : Get local UUID, generating and storing a new one if none is stored.
 * </li></ul>
 */
class UUIDManager {
	private static final String TAG = "UUIDManager";
	private static final String FILENAME = "genuuid";
	/**
	 * Holds the id for this process; getUUID fills it whenever it is null or empty.
	 */
	private static String uuidCache = null;

	private static String getStoredUUID() {
		String uuid = null;
		BufferedReader reader = null;
		try {
			FileInputStream finput = KiiAnalytics.getContext().openFileInput(
					FILENAME);
			reader = new BufferedReader(new InputStreamReader(finput));
			// Only the first line is read; a missing file raises IOException, which leaves uuid
			// null.
			uuid = reader.readLine();
		} catch (IOException e) {
			// ignore; getUUID() creates a new UUID when none is read.
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		Logger.log(TAG, "read UUID:" + uuid);
		return uuid;
	}

	public static synchronized String getUUID() {
		if (TextUtils.isEmpty(uuidCache)) {
			uuidCache = getStoredUUID();
			// If storeUUID fails silently, the new id still lives in the cache, so it stays stable
			// only until the process restarts.
			if (TextUtils.isEmpty(uuidCache)) {
				uuidCache = UUID.randomUUID().toString();
				storeUUID(uuidCache);
			}
		}
		Logger.log(TAG, "return UUID:" + uuidCache);
		return uuidCache;
	}

	private static void storeUUID(String uuidStr) {
		BufferedWriter writer = null;
		try {
			FileOutputStream fout = KiiAnalytics.getContext().openFileOutput(
					FILENAME, Context.MODE_PRIVATE);
			writer = new BufferedWriter(new OutputStreamWriter(fout));
			writer.write(uuidStr);
		} catch (IOException e) {
			// ignore.
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
