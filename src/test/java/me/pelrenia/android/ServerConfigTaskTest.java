/*
 * Runs ServerConfigTask against the stub server and polls shared preferences until it has stored
 * the server's clear time. It then checks three preference values: the stored time equals the
 * configuration's AndroidClearTimeStamp, and both cache flags are set.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppServer;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class ServerConfigTaskTest {

	/** The configuration server's cache-clear time is stored, and the cache, older than it, is cleared. */
	@Test
	public void storesTheServersClearTimeAndClearsTheCache() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		new ServerConfigTask(activity).execute();
		long end = System.currentTimeMillis() + 10000;
		// The task is asynchronous; its completion is detected by the key appearing, with the main
		// looper pumped for up to 10 s.
		while (!prefs.contains("serverClearCacheTimestamp") && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(AppServer.serverConfig().getLong("AndroidClearTimeStamp"), prefs.getLong("serverClearCacheTimestamp", 0));
		assertTrue(prefs.getBoolean("cacheCleared", false));
		assertTrue(prefs.getBoolean("localClearCacheFlag", false));
	}
}
