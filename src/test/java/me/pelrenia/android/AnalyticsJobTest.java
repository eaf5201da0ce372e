/*
 * Checks that the started app reaches the backend's analytics, both through a screen's action log
 * and through an event the test pushes itself. counted() asks the backend's aggregation for the
 * user_action_log rule, filtered to one page, and adds up every number it returns. The first test
 * takes that count before opening ContactUsActivity, then polls until the count rises. The second
 * test pushes an event and waits for its callback. Backend.start() must run before counted(),
 * because it initialises the SDK and logs out any user.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import com.brivelor.cloud.analytics.KiiAnalytics;
import com.brivelor.cloud.analytics.KiiEvent;
import com.brivelor.cloud.analytics.callback.KiiEventCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up and analytics job: the application initialises its SDKs, and a screen's user-action
 * log reaches the backend's analytics.
 */
@RunWith(HuggTestRunner.class)
public class AnalyticsJobTest {

	private static final String CONTACT_PAGE = "赤い糸お問い合せ";

	/** Events of the action-log rule counted for the page, as the backend's aggregation answers. */
	private static int counted(String page) throws Exception {
		// The page name is percent-encoded as UTF-8 so that its non-ASCII characters survive in
		// the query string.
		String url = Backend.BASE + "/apps/" + Backend.APP_ID + "/analytics/user_action_log/data?filter1.name=page&filter1.value="
				+ URLEncoder.encode(page, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("X-Kii-AppID", Backend.APP_ID);
		connection.setRequestProperty("X-Kii-AppKey", Backend.APP_KEY);
		InputStream in = connection.getInputStream();
		// The "\A" delimiter makes next() return the whole body as one token. An empty body would
		// throw NoSuchElementException.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		JSONArray snapshots = new JSONObject(scanner.next()).getJSONArray("snapshots");
		in.close();
		int count = 0;
		// Adds every day's value across all snapshots. For example, [{data:[1,2]},{data:[3]}]
		// gives 6.
		for (int i = 0; i < snapshots.length(); i++) {
			JSONArray days = snapshots.getJSONObject(i).getJSONArray("data");
			for (int j = 0; j < days.length(); j++) {
				count += days.getInt(j);
			}
		}
		return count;
	}

	@Test
	public void aScreensActionLogReachesTheBackendsAnalytics() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof HuggApplication);
		Backend.start();
		// The baseline lets events left by earlier runs count, so the test only waits for the
		// count to rise.
		final int before = counted(CONTACT_PAGE);

		Robolectric.buildActivity(ContactUsActivity.class).setup();

		// Backend.await idles the main looper between checks and fails after twenty seconds.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return counted(CONTACT_PAGE) > before;
			}
		});
	}

	@Test
	public void aPushedEventIsReportedAsASuccess() throws Exception {
		Backend.start();
		Robolectric.buildActivity(ContactUsActivity.class).setup();
		// Records which callback ran. A doubled callback would leave "successsuccess" and fail the
		// final assertEquals.
		final StringBuilder outcome = new StringBuilder();
		KiiAnalytics.event("app_up_log").push(new KiiEventCallback() {
			@Override
			public void onSuccess(KiiEvent event, Exception exception) {
				outcome.append("success");
			}

			@Override
			public void onFailure(KiiEvent event, Exception exception) {
				outcome.append("failure");
			}
		});

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return outcome.length() > 0;
			}
		});
		assertEquals("success", outcome.toString());
	}
}
