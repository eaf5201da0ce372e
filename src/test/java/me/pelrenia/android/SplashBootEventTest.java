/*
 * Opens the splash screen and waits for the promotion stub server to record a BootUp event
 * carrying this app's package name. Only events that arrive after the test starts are counted.
 */
package me.pelrenia.android;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.PromoHandler;
import stubserver.StubServer;

/**
 * The promotion SDK at start-up: the splash screen's boot event reaches the promotion server.
 */
@RunWith(HuggTestRunner.class)
public class SplashBootEventTest {

	@Test
	public void theSplashScreenReportsTheBoot() throws Exception {
		StubServer.start();
		// Earlier tests may have left events, so the scan starts at this index.
		final int first = PromoHandler.events().size();

		Robolectric.buildActivity(SplashActivity.class).setup();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<PromoHandler.Event> events = PromoHandler.events();
				for (int i = first; i < events.size(); i++) {
					if ("BootUp".equals(events.get(i).issue) && "me.pelrenia.android".equals(events.get(i).app)) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
