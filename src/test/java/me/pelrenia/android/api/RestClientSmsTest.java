package me.pelrenia.android.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import me.pelrenia.android.HuggTestRunner;
import stubserver.AppServer;
import stubserver.SmsOutbox;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
@Config(application = Application.class)
public class RestClientSmsTest {

	/** A number nobody holds is free; the code the server texts to it checks out, another code does not. */
	@Test
	public void smsCodeSentToANewNumberChecksOut() throws Exception {
		StubServer.start();
		String tel = "09011110001";
		assertFalse(RestClient.checkTel(tel));

		assertTrue(RestClient.sendSmsMessage(tel, "ログイン", false));
		String code = AppServer.smsPassword(tel);
		assertTrue(SmsOutbox.last(tel).startsWith("認証コード：" + code));
		assertFalse(RestClient.checkSmsPassword(tel, code.equals("0000") ? "1111" : "0000"));
		assertTrue(RestClient.checkSmsPassword(tel, code));
	}
}
