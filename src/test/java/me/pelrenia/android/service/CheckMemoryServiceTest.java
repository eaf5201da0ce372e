/*
 * Checks under Robolectric that bringing the search activity to the front starts
 * CheckMemoryService, and that pausing the activity stops it and drops its queued check. The test
 * builds the service from the start intent the activity recorded. It then advances the main
 * looper's clock so the repeating task gets a chance to run before the pause.
 */
package me.pelrenia.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.SearchApiActivity;

/**
 * The memory check runs every second while the search screen is in front, and ends when it leaves.
 */
@RunWith(HuggTestRunner.class)
public class CheckMemoryServiceTest {

	@Test
	public void theSearchScreenRunsTheMemoryCheckWhileItIsInFront() {
		Application app = RuntimeEnvironment.getApplication();
		// setup() drives create, start and resume, so the service start is already recorded when
		// the next line reads it.
		ActivityController<SearchApiActivity> search = Robolectric.buildActivity(SearchApiActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CheckMemoryService.class.getName(), started.getComponent().getClassName());
		ServiceController<CheckMemoryService> controller = Robolectric.buildService(CheckMemoryService.class, started)
				.create().startCommand(0, 1);
		CheckMemoryService service = controller.get();

		// Advancing 2500 ms of looper time lets the posted check run and post itself again, so
		// hasCallbacks below finds it still queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(service.isRunning());
		assertTrue(service.handler.hasCallbacks(service.memoryCheckTask));

		// Pausing only records a stop request, so the test destroys the service itself to reach
		// the state checked afterwards.
		search.pause();
		assertEquals(CheckMemoryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		assertFalse(service.isRunning());
		assertFalse(service.handler.hasCallbacks(service.memoryCheckTask));
	}
}
