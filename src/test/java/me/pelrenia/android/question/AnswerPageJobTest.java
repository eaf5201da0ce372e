/*
 * Seeds a user attribute and a delivered question on the backend, opens ShowAnswerWebActivity on
 * that question and waits for its WebView to load. It then taps share buttons and reads the text
 * field of the share dialog. Two tests register an HTTP handler that never replies for one host,
 * and put the usual handler back in finally so that later tests find it registered again.
 */
package me.pelrenia.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.QaFixture;
import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;
import stubserver.MixiServer;
import stubserver.StubServer;
import stubserver.UrlShortener;

/**
 * The answer page job: ShowAnswerWebActivity loads the answer page of a delivered question from
 * the share host once the question, the user's hash and the couple are known, and shares a
 * shortened link to it.
 */
@RunWith(HuggTestRunner.class)
public class AnswerPageJobTest {

	@Test
	public void answerPageLoadsAndItsLinkIsShortened() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		ShowAnswerWebActivity page = openAnswerPage(context, myUri);
		WebView web = (WebView) page.findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		String coupleId = Uri.parse(Preferences.getStringOrEmpty(context, "couple_id")).getLastPathSegment();
		// The URL must start with the question's id hash, format=1, the MD5 of my user URI and the
		// couple id, which is the last path segment of the stored couple_id URI. startsWith leaves
		// room for more parameters, and the URL serves as the failure message.
		assertTrue(url, url.startsWith("https://share-host.example/app/viewAnswer/index.php?question_id=q0001&format=1&user_id="
				+ StringUtil.md5Hash(myUri) + "&couple_id=" + coupleId));

		page.findViewById(R.id.btn_camera_twitter).performClick();
		// The share dialog is read only after its text field exists, which happens once the link
		// has been shortened or given up on.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shareText() != null;
			}
		});
		assertTrue(shareText().getText().toString(), shareText().getText().toString().contains("ふたりの休日 http://j.mp/"));
	}

	/** When the shortener cannot be reached, the share text goes without a link rather than "null". */
	@Test
	public void shareLeavesTheLinkOutWhenTheShortenerIsOutOfReach() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShowAnswerWebActivity page = openAnswerPage(context, QaFixture.myUri(context));
		// The shortener drops each connection without an answer.
		StubServer.start().register("api.j.mp", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
			}
		});
		try {
			page.findViewById(R.id.btn_camera_twitter).performClick();
			Backend.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shareText() != null;
				}
			});
		} finally {
			// Runs even when the wait fails, so later tests get the working shortener back.
			StubServer.start().register("api.j.mp", new UrlShortener());
		}
		// The expected text is the title with one space on each side and nothing where the link
		// would go.
		assertEquals(" ふたりの休日 ", shareText().getText().toString());
	}

	/** A mixi post that does not go through is told as not published. */
	@Test
	public void mixiPostThatFailsIsNotReportedAsPublished() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShowAnswerWebActivity page = openAnswerPage(context, QaFixture.myUri(context));
		// Signed in to mixi, but the connection to its API drops without an answer.
		context.getSharedPreferences("socials", Context.MODE_PRIVATE).edit().putBoolean("mixi", true).commit();
		context.getSharedPreferences("mixis", Context.MODE_PRIVATE).edit().putString("key", "token").commit();
		StubServer server = StubServer.start();
		server.register("api.mixi-platform.com", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
			}
		});
		try {
			page.findViewById(R.id.btn_camera_mixi).performClick();
			Backend.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shareText() != null;
				}
			});
			// Tapping OK in the share dialog sends the post, which then meets the handler that
			// never answers.
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			Backend.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowToast.getLatestToast() != null;
				}
			});
			assertEquals("Not published to Mixi.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restores the mixi handler on the same server instance even when an assertion fails.
			server.register("api.mixi-platform.com", new MixiServer());
		}
	}

	/** Opens the answer page of a delivered question and waits until it loads. */
	private static ShowAnswerWebActivity openAnswerPage(Context context, String myUri) throws Exception {
		// The attribute pairs my URI with its md5Hash, the value that the answer page URL carries
		// as user_id.
		KiiObject attribute = Kii.bucket("user_attribute").object();
		attribute.set("user_id", myUri);
		attribute.set("user_id_hash", StringUtil.md5Hash(myUri));
		attribute.save();
		KiiObject question = Kii.bucket("deliv_question").object();
		question.set(Question.KEY_QUESTION_TITLE, "ふたりの休日");
		question.set(Question.KEY_QUESTION, "休日は何をする?");
		question.set(Question.KEY_QUESTION_TYPE, "1");
		question.set("choices", "映画,散歩");
		question.set("limit_date", "20260201");
		question.set("org_user_question", "");
		question.set("deliv_timestamp", "20260101 10:00");
		question.set("deliv_answer_timestamp", "20260115 10:00");
		question.set("isAnswerCulcDone", "1");
		question.set("answerCulcDone_timestamp", "20260115 10:00");
		// This hash is what the page URL carries as question_id.
		question.set("deliv_question_id_hash", "q0001");
		question.save();
		// refresh reads the saved object back, and its _id becomes the intent's id extra.
		question.refresh();

		Intent open = new Intent(context, ShowAnswerWebActivity.class).putExtra("id", question.getString("_id"));
		final ShowAnswerWebActivity page = Robolectric.buildActivity(ShowAnswerWebActivity.class, open).setup().get();
		final WebView web = (WebView) page.findViewById(R.id.webView1);
		// Returns only once the WebView has loaded a URL, so callers can read getLastLoadedUrl
		// without getting null.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		return page;
	}

	/** The text field of the share dialog, once it shows. */
	private static EditText shareText() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// Giving null while no dialog has shown lets the await checks poll. A dialog that has no
		// message field also gives null.
		return latest == null ? null : (EditText) latest.findViewById(R.id.message_textedit);
	}
}
