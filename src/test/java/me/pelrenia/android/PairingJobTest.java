package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubserver.AppServer;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

/**
 * Jobs 5 to 7 from the app's start: a new user with no invitation is routed to the invite screen and
 * invites a partner by SMS (the number typed or picked from Contacts); the invited number, signed up on another phone, is routed to the
 * partner selection, joins, and both end in one couple.
 */
@RunWith(HuggTestRunner.class)
public class PairingJobTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Invites tel (null: the number already in the field) from the invite screen the app opened;
	 * returns once the SMS has gone out.
	 */
	static ShadowSmsManager.TextSmsParams invite(final AppDriver device, String tel) throws Exception {
		UserPartnerInviteActivity screen = device.await(UserPartnerInviteActivity.class);
		if (tel != null) {
			((EditText) screen.findViewById(R.id.partnerTelEdittext)).setText(tel);
		}
		final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		screen.findViewById(R.id.okButton).performClick();
		// A number other than the one invited before is confirmed first: "はい".
		Dialog shown = ShadowDialog.getLatestDialog();
		Button yes = shown instanceof AlertDialog && shown.isShowing() ? ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE) : null;
		if (yes != null && "はい".equals(yes.getText().toString())) {
			yes.performClick();
		}
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sms.getLastSentTextMessageParams() != null;
			}
		});
		return sms.getLastSentTextMessageParams();
	}

	@Test
	public void invitesAPartnerBySms() throws Exception {
		AppDriver device = new AppDriver();
		SignUpJobTest.signUp(device, "花子");
		invite(device, Backend.uniquePhone()).getSentIntent().send(AppDriver.app(), Activity.RESULT_OK, null);
		device.await(BoardActivity.class);
		device.settle();
		// A day on with no answer, the app opened again shows the invite screen; another number is
		// confirmed with "はい" and invited instead.
		KiiObject first = CoupleStore.loadObject(Preferences.getStringOrEmpty(AppDriver.app(), "couple_id"));
		first.set("invite_timestamp", System.currentTimeMillis() - 25 * 3600000L);
		first.save();
		device.launch();
		String partnerTel = Backend.uniquePhone();
		// "戻る" keeps the number invited before: OK again asks again and sends nothing.
		UserPartnerInviteActivity screen = device.await(UserPartnerInviteActivity.class);
		((EditText) screen.findViewById(R.id.partnerTelEdittext)).setText(partnerTel);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		for (int round = 0; round < 2; round++) {
			screen.findViewById(R.id.okButton).performClick();
			device.settle();
			AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(confirm.isShowing());
			assertEquals("はい", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
			confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		ShadowSmsManager.TextSmsParams sent = invite(device, partnerTel);

		assertEquals(partnerTel, sent.getDestinationAddress());
		sent.getSentIntent().send(AppDriver.app(), Activity.RESULT_OK, null);
		device.await(BoardActivity.class);
		device.settle();
		KiiObject couple = CoupleStore.loadObject(Preferences.getStringOrEmpty(AppDriver.app(), "couple_id"));
		assertEquals("+81" + partnerTel.substring(1), couple.getString("invieted_guest_tel"));
	}

	/** The phone's address book: contact 1 with one number, contact 2 with two. */
	public static class AddressBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				if ("山田太郎".equals(args[0])) {
					phones.addRow(new Object[] {"090-1234-5678"});
				} else {
					phones.addRow(new Object[] {"03-1234-5678"});
					phones.addRow(new Object[] {"080 8765 4321"});
				}
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME});
			contacts.addRow(new Object[] {uri.getLastPathSegment().equals("1") ? "山田太郎" : "鈴木一郎"});
			return contacts;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void picksTheNumberFromContacts() throws Exception {
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		AppDriver device = new AppDriver();
		SignUpJobTest.signUp(device, "花子");
		UserPartnerInviteActivity screen = device.await(UserPartnerInviteActivity.class);
		screen.findViewById(R.id.addressOpenButton).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("09012345678", ((EditText) screen.findViewById(R.id.partnerTelEdittext)).getText().toString());

		// A contact with two numbers: the second one, picked from the list, is invited.
		screen.findViewById(R.id.addressOpenButton).performClick();
		pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2")));
		Dialog numbers = ShadowDialog.getLatestDialog();
		ListView list = (ListView) numbers.findViewById(R.id.phone_number_list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		numbers.findViewById(R.id.btn_ok).performClick();
		assertEquals("08087654321", invite(device, null).getDestinationAddress());
	}

	/**
	 * The first user signs up and invites a number; on another phone that number signs up, sees
	 * the invitation and joins, and the first phone gets a push. Returns the partner's number; the
	 * app's preferences are then those of the partner, who is on the board.
	 */
	static String pairThroughApp() throws Exception {
		AppDriver first = new AppDriver();
		final String firstTel = SignUpJobTest.signUp(first, "花子");
		String partnerTel = Backend.uniquePhone();
		invite(first, partnerTel).getSentIntent().send(AppDriver.app(), Activity.RESULT_OK, null);
		first.await(BoardActivity.class);
		first.settle();
		final String firstRegistration = GCMRegistrar.getRegistrationId(AppDriver.app());
		final String firstUserId = KiiUser.getCurrentUser().toUri().getLastPathSegment();
		// The board installs the phone's push registration in the background.
		first.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppServer.backend().gcmRegistrations(firstUserId).contains(firstRegistration);
			}
		});

		// The partner's own phone: the app starts afresh there, once the first phone's tasks have ended.
		AppDriver.closeAll();
		PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit().clear().commit();
		KiiUser.logOut();
		AppDriver second = new AppDriver();
		SignUpJobTest.signUp(second, "太郎", partnerTel);
		final UserPartnerSelectActivity select = second.await(UserPartnerSelectActivity.class);
		second.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return select.findViewById(R.id.selectButton) != null;
			}
		});
		assertEquals(firstTel, ((TextView) select.findViewById(R.id.telTextview)).getText().toString());
		select.findViewById(R.id.selectButton).performClick();
		second.await(BoardActivity.class);
		second.settle();
		// Joining pushes to the first phone.
		second.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PushChannel.messagesTo(firstRegistration).size() > 0;
			}
		});
		return partnerTel;
	}

	@Test
	public void invitedPartnerJoins() throws Exception {
		pairThroughApp();

		KiiObject couple = CoupleStore.loadObject(Preferences.getStringOrEmpty(AppDriver.app(), "couple_id"));
		assertEquals(1, couple.getInt("couple_status"));
		String me = Preferences.getStringOrEmpty(AppDriver.app(), "user_id");
		assertTrue(me.equals(couple.getString("user_id1")) || me.equals(couple.getString("user_id2")));
	}
}
