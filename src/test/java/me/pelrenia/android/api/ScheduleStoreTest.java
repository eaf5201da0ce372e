/*
 * Drives ScheduleSaver, ScheduleLister and ScheduleDeleter against a backend that Backend starts
 * for a fresh two-user group. A shared Results collector reads their callbacks back one at a time.
 * One test runs the full cycle on a single schedule and checks the name forms the classes hand
 * back. The other expects the failure callback from a lookup made after a third user registers.
 */
package me.pelrenia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brivelor.cloud.storage.KiiUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.model2.Schedule;

/**
 * Saves, lists and deletes schedules of a couple group through the app's Schedule classes.
 */
@RunWith(HuggTestRunner.class)
public class ScheduleStoreTest {

	/** Collects what the Schedule classes report. */
	static class Results implements ScheduleSaveListener, ListCallback, ActionCallback {
		/**
		 * Every callback appends here in arrival order. A delete shows as the string "deleted" and
		 * a failure as "failure", so a test can tell them from a Schedule or a List.
		 */
		final List<Object> events = new ArrayList<Object>();

		@Override
		public void onSuccess(Schedule schedule) {
			events.add(schedule);
		}

		@Override
		public void onLoaded(List list) {
			events.add(list);
		}

		@Override
		public void onSuccess() {
			events.add("deleted");
		}

		@Override
		public void onFailure() {
			events.add("failure");
		}

		/**
		 * Hands the event list to Backend.next. Each test calls this once per asynchronous call it
		 * made, so calls and events pair up in order.
		 */
		Object next() throws Exception {
			return Backend.next(events);
		}
	}

	private String coupleUri;
	private String userUri;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		KiiUser partner = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		KiiUser user = Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		userUri = user.toUri().toString();
		// The group URI serves as the couple URI that every Schedule call takes.
		coupleUri = Backend.createGroup(userUri, partner.toUri().toString());
	}

	@Test
	public void savesListsAndDeletesSchedulesOfTheCouple() throws Exception {
		Results results = new Results();
		Schedule schedule = new Schedule();
		schedule.setLabel("couple-1");
		schedule.setHint(userUri);
		schedule.setStartTime(1700000000000L);
		schedule.setEndTime(1700003600000L);
		schedule.setColor("Dinner");
		schedule.setEnabled(true);

		new ScheduleSaver().save(results, coupleUri, schedule);
		Schedule saved = (Schedule) results.next();
		assertTrue(saved.getName().startsWith(coupleUri + "/buckets/schedule/objects/"));

		new ScheduleLister().findByCoupleId(results, coupleUri, "couple-1");
		List listed = (List) results.next();
		assertEquals(1, listed.size());
		Schedule stored = (Schedule) listed.get(0);
		assertEquals("Dinner", stored.getColor());
		assertEquals(1700003600000L, stored.getEndTime());
		assertTrue(stored.getEnabled());
		// The saver returns the full object path under the couple's schedule bucket, while the
		// lister returns only the trailing id. That short id is what deleteById takes below.
		assertEquals(saved.getName(), coupleUri + "/buckets/schedule/objects/" + stored.getName());

		new ScheduleDeleter().deleteById(results, coupleUri, stored.getName());
		assertEquals("deleted", results.next());
		new ScheduleLister().findByCoupleId(results, coupleUri, "couple-1");
		assertEquals(0, ((List) results.next()).size());
	}

	@Test
	public void someoneOutsideTheCoupleCanNotReadItsSchedules() throws Exception {
		Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		Results results = new Results();

		new ScheduleLister().findByCoupleId(results, coupleUri, "couple-1");

		assertEquals("failure", results.next());
	}
}
