/*
 * Tests the support form screens against a local stub HTTP server. The first test fills the
 * profile into Preferences, sends an inquiry through ContactUsActivity, and checks the mail that
 * ContactMailServer recorded. The second test swaps in a failing handler and restores it
 * afterwards. The third test checks that the address is validated in both ContactUsActivity and
 * InquiryActivity. Sending runs off the UI thread, so the tests poll for up to ten seconds and run
 * the pending UI tasks while they wait.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.pelrenia.android.util.Preferences;
import stubserver.ContactMailServer;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class ContactUsActivityTest {

	/** The inquiry and the user's profile reach the support mail; the screen then closes with OK. */
	@Test
	public void inquiryIsMailedWithTheProfile() throws Exception {
		// StubServer.start is called in every test, and one test keeps its returned server to swap
		// a handler.
		StubServer.start();
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// The user id and name stored here are expected inside the mailed body.
		Preferences.commitString(app, "user_id", "kiicloud://users/u-contact");
		Preferences.commitString(app, "name", "花子");
		Preferences.commitInt(app, "sex", 1);
		Preferences.commitString(app, "phone_number", "09011110002");
		Preferences.commitString(app, "birthday", "19900101");
		Preferences.commitString(app, "blood_type", "AB");
		ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edtTxt_email)).setText("hanako@example.jp");
		((EditText) activity.findViewById(R.id.edtTxt_content)).setText("スタンプが表示されません");

		activity.findViewById(R.id.btn_send).performClick();
		long end = System.currentTimeMillis() + 10000;
		// Sleeps and runs the UI tasks, including delayed ones, so the callback posted after the
		// background send can finish the activity.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		}
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		List<Map<String, String>> mails = ContactMailServer.mails();
		// Only the latest mail is checked, because other tests may have added mails to the same
		// recorder.
		Map<String, String> mail = mails.get(mails.size() - 1);
		assertEquals("hanako@example.jp", mail.get("mail"));
		assertTrue(mail.get("body").contains("u-contact"));
		assertTrue(mail.get("body").contains("花子"));
		assertTrue(mail.get("body").contains("スタンプが表示されません"));
	}

	/** An inquiry the mail server does not take keeps the form open, says so and can be sent again. */
	@Test
	public void inquiryTheServerRefusesStaysOnTheForm() throws Exception {
		StubServer server = StubServer.start();
		// The mail host answers 500 for this test, which the form should treat as a failed send.
		server.register("contact.example", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				StubServer.send(exchange, 500, "text/plain", "NG");
			}
		});
		try {
			ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
			((EditText) activity.findViewById(R.id.edtTxt_email)).setText("hanako@example.jp");
			((EditText) activity.findViewById(R.id.edtTxt_content)).setText("スタンプが表示されません");
			activity.findViewById(R.id.btn_send).performClick();
			long end = System.currentTimeMillis() + 10000;
			while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			}
			// The failure is reported with the failed_to_connect text.
			assertEquals(activity.getString(R.string.failed_to_connect), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
			// The send button is clickable again, so the inquiry can be resent.
			assertTrue(activity.findViewById(R.id.btn_send).isClickable());
		} finally {
			// Puts the recording handler back so later tests in the same JVM get their mails
			// accepted.
			server.register("contact.example", new ContactMailServer());
		}
	}

	/** A form without a usable address is refused with a message and nothing is sent. */
	@Test
	public void formsWithoutAUsableAddressAreRefused() throws Exception {
		StubServer.start();
		// The mail count before sending; an unchanged count afterwards shows that nothing was
		// sent.
		int mailed = ContactMailServer.mails().size();
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		((EditText) contact.findViewById(R.id.edtTxt_content)).setText("スタンプが表示されません");
		contact.findViewById(R.id.btn_send).performClick();
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		// With no address entered, an alert dialog is shown instead of a send.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(contact.isFinishing());
		assertEquals(mailed, ContactMailServer.mails().size());

		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		((EditText) inquiry.findViewById(R.id.mailaddress_editText)).setText("hanako@");
		((EditText) inquiry.findViewById(R.id.inquirydetail_editText)).setText("スタンプが表示されません");
		// An address with nothing after the "@" is refused with the illegal-address message.
		inquiry.findViewById(R.id.send_button).performClick();
		assertEquals(inquiry.getString(R.string.msg_inquiry_illegal_mailaddress),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(inquiry.isFinishing());
		((EditText) inquiry.findViewById(R.id.mailaddress_editText)).setText("hanako@example.jp");
		inquiry.findViewById(R.id.send_button).performClick();
		assertTrue(inquiry.isFinishing());
		// Once a full address is entered, the inquiry screen finishes with a result intent whose
		// "inquiry" flag is true.
		assertTrue(shadowOf(inquiry).getResultIntent().getBooleanExtra("inquiry", false));
	}
}

