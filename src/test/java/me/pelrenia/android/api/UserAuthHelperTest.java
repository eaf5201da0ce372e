/*
 * Checks UserAuthHelper's phone verification and login against a backend user that setUp registers
 * with a known login name, phone and password. It then calls KiiUser directly to see the error
 * strings its exceptions carry for a wrong password and for a taken login name. Results turns each
 * listener call into one event, read back in order.
 */
package me.pelrenia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * Phone verification and login through the app's UserAuthHelper, and the error codes that the
 * registration screen reads from failed calls.
 */
@RunWith(HuggTestRunner.class)
public class UserAuthHelperTest {

	/** Collects what UserAuthHelper reports. */
	static class Results implements UserAuthLoginListener, CoupleCallback {
		/**
		 * Holds the user object for a login, and "error", "verified" or "failure" for the other
		 * outcomes.
		 */
		final List<Object> events = new ArrayList<Object>();

		@Override
		public void onLoggedIn(KiiUser user) {
			events.add(user);
		}

		@Override
		public void onError() {
			events.add("error");
		}

		@Override
		public void onSuccess() {
			events.add("verified");
		}

		@Override
		public void onFailure() {
			events.add("failure");
		}

		Object next() throws Exception {
			return Backend.next(events);
		}
	}

	private String loginName;
	private String phone;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		loginName = Backend.unique();
		phone = Backend.uniquePhone();
		Backend.register(loginName, phone, "19900101", false);
	}

	@Test
	public void verifiesThePhoneWithTheSentCodeAndLogsInByNameOrPhone() throws Exception {
		Results results = new Results();
		// Picks a code sure to differ from the sent one: "0001" when the sent code is "0000",
		// otherwise "0000".
		UserAuthHelper.verifyPhone(results, "0000".equals(Backend.sentCode(phone)) ? "0001" : "0000");
		assertEquals("failure", results.next());
		UserAuthHelper.verifyPhone(results, Backend.sentCode(phone));
		assertEquals("verified", results.next());
		// Logged out so that the following logIn starts without a session.
		KiiUser.logOut();

		UserAuthHelper.logIn(results, loginName, "19900101");
		KiiUser user = (KiiUser) results.next();
		assertTrue(KiiUser.isLoggedIn());
		assertTrue(user.getBoolean("phoneNumberVerified", false));
		KiiUser.logOut();

		// The phone number works as the login identifier, and the account found is the one named
		// in setUp.
		UserAuthHelper.logIn(results, phone, "19900101");
		assertEquals(loginName, ((KiiUser) results.next()).getString("loginName"));
	}

	@Test
	public void wrongPasswordAndTakenNameGiveTheirErrorCodes() throws Exception {
		KiiUser.logOut();
		Results results = new Results();
		UserAuthHelper.logIn(results, loginName, "19900102");
		assertEquals("error", results.next());
		assertFalse(KiiUser.isLoggedIn());
		try {
			// Calls the SDK directly with the same wrong password so the exception's error code
			// can be checked.
			KiiUser.logIn(phone, "19900102");
			fail("logged in with a wrong password");
		} catch (BadRequestException e) {
			assertEquals("invalid_grant", e.getError());
		}
		try {
			KiiUser.createWithPhone(loginName, Backend.uniquePhone()).register("19900101");
			fail("registered a taken login name");
		} catch (ConflictException e) {
			assertEquals("USER_ALREADY_EXISTS", e.getError());
		}
	}
}
