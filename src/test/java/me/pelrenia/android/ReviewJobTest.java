package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReviewPageServer;

import me.pelrenia.android.util.StringUtil;

/**
 * The review job: the board's rating prompt, answered "yes" twice, opens the app's store listing and
 * records the rating as done; back on the board, the review prompt opens the review page of the
 * rating in ReviewWebActivity, for the user id hash that sign-up stored.
 */
@RunWith(HuggTestRunner.class)
public class ReviewJobTest {

	@Test
	public void theRatingPromptOpensTheStoreAndThenTheReviewPage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		String hash = StringUtil.md5Hash(couple.myUri);
		// My user attributes as sign-up stores them.
		final KiiObject attribute = Kii.bucket("user_attribute").object();
		attribute.set("user_id", couple.myUri);
		attribute.set("user_id_hash", hash);
		attribute.save();
		KiiObject rating = Kii.bucket("rating").object();
		rating.set("target_user", "Android");
		rating.set("start_timestamp", System.currentTimeMillis() - 60000);
		rating.set("end_timestamp", System.currentTimeMillis() + 3600000);
		rating.set("is_enable_review_popup", true);
		rating.set("review_popup_message", "アプリの感想を聞かせてください");
		rating.set("review_popup_url", "https://review.example/review");
		rating.save();
		final String ratingId = rating.toUri().getLastPathSegment();

		BoardJobTest.provideDataService();
		ActivityController<BoardActivity> controller = Robolectric.buildActivity(BoardActivity.class).setup();
		BoardActivity board = controller.get();
		// "Do you like the app?" yes, then "rate it in the store?" yes.
		awaitDialog(context.getString(R.string.label_do_you_enjoy_hugg)).findViewById(R.id.btn_yes).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals("market://details?id=me.hugg.android", nextView(board));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				attribute.refresh();
				return attribute.has("rating_done") && attribute.getJSONObject("rating_done").toString().contains(ratingId);
			}
		});

		// Back on the board, the review prompt of the rating opens its review page.
		controller.pause().resume();
		awaitDialog("アプリの感想を聞かせてください").findViewById(R.id.btn_yes).performClick();
		Intent review = shadowOf(board).getNextStartedActivity();
		ReviewWebActivity page = Robolectric.buildActivity(ReviewWebActivity.class, review).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		assertEquals("https://review.example/review?user_id_hash=" + hash, shadowOf(web).getLastLoadedUrl());

		// The form sent: the review reaches the page once, and the screen closes.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"https://review.example/review/send?user_id_hash=" + hash + "&review=good");
		Backend.drainTasks();
		assertEquals(Collections.singletonList("good"), ReviewPageServer.reviewsOf(hash));
		assertTrue(page.isFinishing());
	}

	/** The rating dialog on show whose first line starts with text. */
	private static Dialog awaitDialog(final String text) throws Exception {
		final Dialog[] found = new Dialog[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					TextView line = (TextView) dialog.findViewById(R.id.ratingTxt1);
					if (dialog.isShowing() && line != null && line.getText().toString().startsWith(text)) {
						found[0] = dialog;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** The URI of the next ACTION_VIEW intent the board started. */
	private static String nextView(BoardActivity board) {
		Intent next;
		while ((next = shadowOf(board).getNextStartedActivity()) != null) {
			if (Intent.ACTION_VIEW.equals(next.getAction())) {
				return next.getDataString();
			}
		}
		throw new AssertionError("nothing viewed");
	}
}
