package me.pelrenia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;
import stubserver.AppServer;
import stubserver.SmsOutbox;

@RunWith(HuggTestRunner.class)
public class RestClientSmsTest {

	/**
	 * The code the server texts checks out (another does not) and, for login, names the account
	 * that holds the number; a number taken away from its account is blocked.
	 */
	@Test
	public void smsCodeChecksOutAndNamesTheAccountOfTheNumber() throws Exception {
		Backend.start();
		String loginName = Backend.unique();
		String tel = Backend.uniquePhone();
		Backend.register(loginName, tel, "19900101", true);
		assertFalse(RestClient.checkTel(tel));

		assertTrue(RestClient.sendSmsMessage(tel, "ログイン", false));
		String code = AppServer.smsPassword(tel);
		assertTrue(SmsOutbox.last(tel).startsWith("認証コード：" + code));
		String wrong = code.equals("0000") ? "1111" : "0000";
		assertFalse(RestClient.checkSmsPassword(tel, wrong));
		assertNull(RestClient.enableTel(tel, wrong, "19900101"));
		assertTrue(RestClient.checkSmsPassword(tel, code));
		assertEquals(loginName, RestClient.enableTel(tel, code, "19900101").getString("username"));
		assertTrue(RestClient.disableTel(tel, code, "19900101"));
		assertTrue(RestClient.checkTel(tel));
	}
}
