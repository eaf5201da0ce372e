/*
 * Walks from the phone-number page to the terms and privacy policy screens through their links.
 * Each step checks the intent that was started, and each screen is built from that intent. The
 * pages shown are read back from the app's assets. The fromProfile flag set on the terms intent is
 * carried to the policy screen and back to terms.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The terms job: the phone-number page links to the terms and the privacy policy, each shows its
 * bundled page and links to the other.
 */
@RunWith(HuggTestRunner.class)
public class TermsJobTest {

	/**
	 * Strips the asset URL prefix to open the bundled file and reads it whole; the \A delimiter
	 * returns all text in one token, and an empty file would throw.
	 */
	private static String page(Activity activity, String url) throws Exception {
		InputStream in = activity.getAssets().open(url.replace("file:///android_asset/", ""));
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.next();
		in.close();
		return text;
	}

	/**
	 * Takes the next recorded intent, which also removes it, so each call checks the next screen
	 * started in order.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void termsAndPrivacyPolicyShowTheirPagesAndLinkToEachOther() throws Exception {
		AboutTelNumActivity about = Robolectric.buildActivity(AboutTelNumActivity.class).setup().get();
		about.findViewById(R.id.privacy_policyText_Button).performClick();
		next(about, PrivacyPolicyActivity.class);
		about.findViewById(R.id.btn_coutactus).performClick();
		// The contact link starts an activity for a result, with request code 101.
		assertEquals(101, shadowOf(about).getNextStartedActivityForResult().requestCode);
		about.findViewById(R.id.profile_RulesText_Button).performClick();
		Intent toTerms = next(about, TermsActivity.class);

		// fromProfile is added here; the assertions below show it is passed on to each following
		// screen.
		TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, toTerms.putExtra("fromProfile", true)).setup().get();
		String termsUrl = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page(terms, termsUrl).contains("<h1>利用規約</h1>"));
		terms.findViewById(R.id.privacy_policy_text).performClick();
		Intent toPolicy = next(terms, PrivacyPolicyActivity.class);
		assertTrue(toPolicy.getBooleanExtra("fromProfile", false));
		// Terms finishes itself when it opens the policy, so the two screens do not stack.
		assertTrue(terms.isFinishing());

		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, toPolicy).setup().get();
		String policyUrl = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page(policy, policyUrl).contains("<h1>プライバシーポリシー</h1>"));
		policy.findViewById(R.id.terms_text).performClick();
		assertTrue(next(policy, TermsActivity.class).getBooleanExtra("fromProfile", false));
	}
}
