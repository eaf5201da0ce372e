/*
 * Logs three actions under a fresh user id before each test, then reads them back from the
 * analytics as grouped counts, once by page or action and once limited to a single UTC day. The
 * counts helper turns each query's snapshots into a sorted map, and the tests compare its string
 * form. Each test hands its first comparison to Backend.await as a callable before it asserts
 * directly.
 */
package me.pelrenia.android.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brivelor.cloud.analytics.KiiAnalytics;
import com.brivelor.cloud.analytics.aggregationresult.DateRange;
import com.brivelor.cloud.analytics.aggregationresult.Filter;
import com.brivelor.cloud.analytics.aggregationresult.GroupedResult;
import com.brivelor.cloud.analytics.aggregationresult.GroupedSnapShot;
import com.brivelor.cloud.analytics.aggregationresult.ResultQuery;
import com.brivelor.cloud.analytics.aggregationresult.SimpleDate;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.util.Preferences;

/**
 * The actions UserActionLogger logs reach the analytics and come back counted through ResultQuery.
 */
@RunWith(HuggTestRunner.class)
public class UserActionLoggerTest {

	private String userId;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Application context = RuntimeEnvironment.getApplication();
		// A new id for each setUp keeps one test's counts apart from actions logged by other
		// tests, since counts filters on user_id.
		userId = Backend.unique();
		Preferences.putString(context, "user_id", userId);
		UserActionLogger.init(context);
		UserActionLogger logger = UserActionLogger.getInstance(context);
		logger.logAction("board", "tap", "send", null);
		logger.logAction("board", "tap", "stamp", "3");
		logger.logAction("profile", "open", null, null);
	}

	/** This user's actions of the date range, counted by the grouping key's values. */
	private Map<String, Long> counts(String groupingKey, DateRange range) throws Exception {
		Filter filter = new Filter();
		filter.addFilter("user_id", userId);
		ResultQuery.Builder query = ResultQuery.builderWithGroupingKey(groupingKey).withFilter(filter);
		if (range != null) {
			query.withDateRange(range);
		}
		GroupedResult result = (GroupedResult) KiiAnalytics.getResult("user_action_log", query.build());
		// TreeMap orders the keys, so the setUp actions give exactly {board=2, profile=1} by page
		// and {open=1, tap=2} by action, whatever order the snapshots come in.
		Map<String, Long> counts = new TreeMap<String, Long>();
		for (Object snapshot : result.getSnapShots()) {
			JSONArray data = ((GroupedSnapShot) snapshot).getData();
			long sum = 0;
			// Adds up every entry of the snapshot's data array, so a group spread over several
			// entries still yields one total.
			for (int i = 0; i < data.length(); i++) {
				sum += data.getLong(i);
			}
			counts.put(((GroupedSnapShot) snapshot).getName(), sum);
		}
		return counts;
	}

	@Test
	public void loggedActionsAreCountedByPage() throws Exception {
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return counts("page", null).toString().equals("{board=2, profile=1}");
			}
		});
		assertEquals("{open=1, tap=2}", counts("action", null).toString());
	}

	@Test
	public void dateRangeLeavesOutOtherDays() throws Exception {
		// Calendar.MONTH counts from 0, so March gives 2 + 1 = 3. The UTC zone fixes which date
		// counts as today.
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		final SimpleDate day = new SimpleDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return counts("page", new DateRange(day, day)).toString().equals("{board=2, profile=1}");
			}
		});
		// add rolls back across month and year ends, so the first of a month gives the last day of
		// the month before. None of this fresh user's actions fall on that day.
		today.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDate yesterday = new SimpleDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		assertEquals("{}", counts("page", new DateRange(yesterday, yesterday)).toString());
	}
}
