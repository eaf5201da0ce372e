/*
 * Checks the anniversary feature through its screens and its polling service, using the couple
 * group's "schedule" and "message" buckets. The first test picks a date on AnniversaryActivity and
 * reads the saved original back. schedule() writes anniversary records directly. poll() resets the
 * service's preferences and runs one check until the day is marked checked. The posting tests put
 * an original and a same-day occurrence under one anniversary_id, then count the "anniversary"
 * messages. CoupleFixture.create must come first, since every query goes through its groupUri.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import me.pelrenia.android.service.SchedulePollingService;
import me.pelrenia.android.util.Preferences;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The anniversary job: a new anniversary picked on the screen is saved as the couple's schedule, and
 * the polling service that the board starts posts the reminder on its day.
 */
@RunWith(HuggTestRunner.class)
public class AnniversaryJobTest {

	@Test
	public void registeringAnAnniversarySavesItForTheCouple() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(context);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.btn_anniversary_regist).performClick();
		// Robolectric only records the intent the button fired, so the test builds the next
		// activity from that intent.
		final AnniversaryActivity screen = Robolectric.buildActivity(AnniversaryActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();

		screen.findViewById(R.id.txtVw_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2019, Calendar.JULY, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date-set callback run before the register button is pressed.
		ShadowLooper.idleMainLooper();
		// With no kind chosen yet, the entry is refused.
		screen.findViewById(R.id.btn_regist_ok).performClick();
		assertEquals(context.getString(R.string.no_anniversary_description), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Menu item 1 of the type menu is the day the two started going out.
		screen.onContextItemSelected(new RoboMenuItem(1));
		screen.findViewById(R.id.btn_regist_ok).performClick();

		// The save finishes the screen asynchronously, so finishing is the sign it ended.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		List<KiiObject> saved = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("schedule")
				.query(new KiiQuery(KiiClause.equals("isOriginal", true))).getResult();
		assertEquals(1, saved.size());
		assertEquals("付き合った日", saved.get(0).getString("title"));
		Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// clear() zeroes every field, so after set() the value is exactly 00:00 GMT on the picked
		// day.
		start.clear();
		start.set(2019, Calendar.JULY, 7);
		assertEquals(start.getTimeInMillis(), saved.get(0).getLong("start"));
	}

	private static KiiObject schedule(CoupleFixture couple, String id, long start, boolean original) throws Exception {
		KiiObject schedule = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("schedule").object();
		schedule.set("start", start);
		// 86399000 ms is one second short of a day, so the record ends at 23:59:59 on its start
		// day.
		schedule.set("end", start + 86399000L);
		schedule.set("isAnniversary", true);
		schedule.set("anniversary_id", id);
		schedule.set("title", "付き合った日");
		schedule.set("isOriginal", original);
		schedule.save();
		return schedule;
	}

	/** Today at 00:00 GMT. */
	private static Calendar todayAtMidnight() {
		// Unlike clear(), this keeps today's GMT year, month and day and zeroes only the time of
		// day.
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}

	/** Runs the polling service's first check, on its timer thread, until the day is marked checked. */
	private static void poll(final Context context) throws Exception {
		Preferences.commitBoolean(context, "anniversary_checked", false);
		// Moves the last check back 86400000 ms (24 hours) and clears the flag, so the next check
		// starts afresh.
		Preferences.commitLong(context, "anniversary_last_check_timestamp", System.currentTimeMillis() - 86400000L);
		ServiceController<SchedulePollingService> service = Robolectric.buildService(SchedulePollingService.class).create().startCommand(0, 1);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Preferences.getBooleanOrFalse(context, "anniversary_checked");
			}
		});
		// Ends the service after its first check, so its timer does not outlive the call.
		service.destroy();
	}

	@Test
	public void theBoardStartsThePollingServiceWhichPostsTodaysAnniversaryOnce() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		Calendar today = todayAtMidnight();
		// Cloning keeps today unchanged; the original lands two years back, which the message
		// later reports as no. 2.
		Calendar started = (Calendar) today.clone();
		started.add(Calendar.YEAR, -2);
		schedule(couple, "a1", started.getTimeInMillis(), true);
		// The non-original record dated today is the occurrence whose URI the posted message must
		// carry.
		KiiObject thisYear = schedule(couple, "a1", today.getTimeInMillis(), false);

		// The board, which a signed-in couple sees when the app starts, starts the polling service,
		// whose first check of a new day posts the anniversary; a later check posts it no more.
		Preferences.commitLong(context, "anniversary_last_check_timestamp", System.currentTimeMillis() - 86400000L);
		new AppDriver().start(new Intent(context, BoardActivity.class)).until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Preferences.getBooleanOrFalse(context, "anniversary_checked");
			}
		});
		// Closes the board and lets its tasks end; poll() then runs a second check, and the count
		// of one shows that check posted nothing more.
		AppDriver.closeAll();
		poll(context);

		List<KiiObject> posted = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message")
				.query(new KiiQuery(KiiClause.equals("type", "anniversary"))).getResult();
		assertEquals(1, posted.size());
		assertEquals(thisYear.toUri().toString(), posted.get(0).getString("value"));
		// Formats month and day without leading zeros, in GMT, to match how today was built.
		SimpleDateFormat day = new SimpleDateFormat("M月d日");
		day.setTimeZone(TimeZone.getTimeZone("GMT"));
		assertEquals(day.format(today.getTime()) + " is anniversary no. 2: 付き合った日", posted.get(0).getString("message"));
	}

	/**
	 * Today's occurrence of an anniversary whose original is gone is passed over; today's
	 * anniversary that is whole is still posted, once.
	 */
	@Test
	public void anOccurrenceWithoutItsOriginalIsPassedOverAndTheOthersPosted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		Calendar today = todayAtMidnight();
		Calendar started = (Calendar) today.clone();
		started.add(Calendar.YEAR, -3);
		// "gone" has only today's occurrence and no original, so it must be passed over while a1
		// is posted.
		schedule(couple, "gone", today.getTimeInMillis(), false);
		schedule(couple, "a1", started.getTimeInMillis(), true);
		KiiObject thisYear = schedule(couple, "a1", today.getTimeInMillis(), false);

		poll(context);

		List<KiiObject> posted = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message")
				.query(new KiiQuery(KiiClause.equals("type", "anniversary"))).getResult();
		assertEquals(1, posted.size());
		assertEquals(thisYear.toUri().toString(), posted.get(0).getString("value"));
	}

	/** The profile's rows tell the time until an anniversary ahead and since one passed. */
	@Test
	public void profileRowsTellTheTimeUntilAndSince() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		Calendar local = Calendar.getInstance();
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		day.clear();
		// Puts the local calendar date at GMT midnight, so the day counts match the local "today".
		day.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE));
		// a1 falls exactly one year back ("since"), and a2 falls three days ahead ("until").
		day.add(Calendar.YEAR, -1);
		schedule(couple, "a1", day.getTimeInMillis(), true);
		day.add(Calendar.YEAR, 1);
		day.add(Calendar.DATE, 3);
		schedule(couple, "a2", day.getTimeInMillis(), true);

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		final TableLayout rows = (TableLayout) profile.findViewById(R.id.profile_Anniversary_Info);
		// The rows fill in asynchronously, so the test waits for both rows before reading them.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() == 2;
			}
		});
		// A set is used because the order of the rows is not asserted.
		Set<String> terms = new HashSet<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			terms.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_term)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("1 year(s) since then", "Until then: 3 day(s)")), terms);
	}
}
