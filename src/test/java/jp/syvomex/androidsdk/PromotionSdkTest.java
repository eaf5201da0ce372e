/*
 * Drives the promotion SDK against StubServer, whose PromoHandler records each event the SDK sends
 * and can publish push messages. firstEvent is the event count when the test began, and awaitEvent
 * polls newest first down to it for up to 10 seconds, idling the main looper each round so tasks
 * posted there run. The tests cover the install referrer broadcast, registration followed by a
 * pushed dialog, messages that must open no dialog, and two sends made before any background task
 * runs.
 */
package jp.syvomex.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import me.pelrenia.android.HuggTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.PromoHandler;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class PromotionSdkTest {

	private Application app;
	/** Events before this index were sent in earlier tests. */
	private int firstEvent;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		firstEvent = PromoHandler.events().size();
	}

	@Test
	public void installReferrerSendsItsEventToThePromotionServer() throws Exception {
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		// As the assertions show, the $-separated parts arrive as session_id, mid and the app the
		// event is recorded under.
		referrer.putExtra("referrer", URLEncoder.encode("sess42$media7$com.example.game", "UTF-8"));
		app.sendBroadcast(referrer);

		PromoHandler.Event event = awaitEvent("WebInstall", "com.example.game");
		assertEquals("sess42", event.value("session_id"));
		assertEquals("media7", event.value("mid"));
	}

	@Test
	public void installReferrerValueWithSpacesAndAmpersandReachesThePromotionServerAsItIs() throws Exception {
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		// URLEncoder turns the spaces into + and the & into %26; the assertion shows mid arrives
		// decoded exactly once, as the original text.
		referrer.putExtra("referrer", URLEncoder.encode("sess42$spring & summer$com.example.game", "UTF-8"));
		app.sendBroadcast(referrer);

		assertEquals("spring & summer", awaitEvent("WebInstall", "com.example.game").value("mid"));
	}

	@Test
	public void pushedMessageOpensTheServerDialogWhoseButtonOpensItsUrl() throws Exception {
		GCMRegistrar.register(app, "sender-1");
		// Idling lets the registration result reach the receivers on the main thread.
		ShadowLooper.idleMainLooper();
		// CloudReceiver hears the registration and tells the promotion server, which pushes to it.
		assertEquals(GCMRegistrar.getRegistrationId(app), awaitEvent("SendRegistId", app.getPackageName()).value("registration_id"));

		// publish returns the message id that the dialog intent and the CloudFinish event both
		// carry; the checks below find its ttl as the dialog title and its lab as the button text.
		int id = PromoHandler.publish("{\"ver\":[[1,-1]],\"act\":1,\"POP_UP\":{\"frm\":["
				+ "{\"typ\":1,\"ttl\":\"News\"},{\"typ\":2,\"mes\":\"Spring sale\"},"
				+ "{\"typ\":8,\"lab\":\"Open\",\"evt\":2,\"url\":\"https://launch.example/sale\"}]}}");
		ShadowLooper.idleMainLooper();

		Intent dialogIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(CloudActivityD.class.getName(), dialogIntent.getComponent().getClassName());
		assertEquals(id, dialogIntent.getIntExtra("MESSAGE_ID", 0));
		// setup takes the activity through create, start and resume, so the dialog's views exist
		// for the checks.
		ActivityController<CloudActivityD> controller = Robolectric.buildActivity(CloudActivityD.class, dialogIntent).setup();
		CloudActivityD dialog = controller.get();
		assertEquals("News", dialog.getTitle().toString());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The content view holds a ScrollView whose first child is the layout the message's frames
		// were added to.
		LinearLayout frame = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
		// The title frame puts a divider first, before the text.
		Button button = (Button) frame.getChildAt(2);
		assertEquals("Open", button.getText().toString());
		// The id comes back as a string in the MessageID value.
		assertEquals(String.valueOf(id), awaitEvent("CloudFinish", app.getPackageName()).value("MessageID"));

		button.performClick();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://launch.example/sale"), browser.getData());
		// The click starts a VIEW intent for the button's url and finishes the dialog.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void messageForAnotherVersionOrExpiredOpensNoDialog() throws Exception {
		GCMRegistrar.register(app, "sender-1");
		// Waiting for SendRegistId makes sure the server knows the registration before anything is
		// published.
		awaitEvent("SendRegistId", app.getPackageName());

		PromoHandler.publish("{\"ver\":[3,[4,-1]],\"act\":1,\"POP_UP\":{\"frm\":[{\"typ\":2,\"mes\":\"v3\"}]}}");
		PromoHandler.publish("{\"ver\":[2],\"exp\":\"20000101000000\",\"act\":1,\"POP_UP\":{\"frm\":[{\"typ\":2,\"mes\":\"old\"}]}}");
		ShadowLooper.idleMainLooper();

		// Neither published message starts an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void twoEventsSentTogetherEachReachThePromotionServerWithTheirOwnValues() throws Exception {
		// Both sends are made before either background task runs.
		final List<Runnable> held = new ArrayList<Runnable>();
		// The override executor only collects tasks, so both sendMap calls queue their tasks
		// before any runs; they then run together on the real thread pool.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		SdkClient client = new SdkClient(app, app.getPackageName());
		client.sendMap("FirstIssue", Collections.singletonMap("step", "1"));
		client.sendMap("SecondIssue", Collections.singletonMap("step", "2"));
		// Running the held tasks at once checks that each event arrives with its own step value.
		for (Runnable task : held) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
		}

		assertEquals("1", awaitEvent("FirstIssue", app.getPackageName()).value("step"));
		assertEquals("2", awaitEvent("SecondIssue", app.getPackageName()).value("step"));
	}

	/** Waits for the promotion server to record the event of app in this test. */
	private PromoHandler.Event awaitEvent(String issue, String app) throws InterruptedException {
		// Polling stops after 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			List<PromoHandler.Event> events = PromoHandler.events();
			// Scanning from the newest back to firstEvent returns the latest matching event and
			// ignores those recorded by earlier tests.
			for (int i = events.size() - 1; i >= firstEvent; i--) {
				PromoHandler.Event event = events.get(i);
				if (issue.equals(event.issue) && app.equals(event.app)) {
					return event;
				}
			}
			// Each poll waits 50 ms; after the deadline an AssertionError names the missing issue
			// and app.
			Thread.sleep(50);
		}
		throw new AssertionError("no " + issue + " event of " + app);
	}
}
