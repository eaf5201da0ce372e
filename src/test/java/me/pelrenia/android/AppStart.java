package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivelor.cloud.storage.KiiUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: the stand-in server runs, the app starts as from the home screen (HuggApplication, then
 * the launcher SplashActivity), and the screens it opens are followed and printed with their texts.
 * Run: mvn -q -o test -Dtest=AppStart
 */
@RunWith(HuggTestRunner.class)
public class AppStart {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * First launch: the splash opens the cookie page in the browser and closes; the page sends the
	 * browser back into the app (SplashCookieReceiverActivity), which finds no user and opens the
	 * intro.
	 */
	@Test
	public void firstLaunch() throws Exception {
		AppDriver device = new AppDriver().launch();
		System.out.println("== first launch\n" + device.describe());
		device.await(Start02Activity.class);
		System.out.println(device.describe());
		assertEquals("https://app.example/app/read_cookie", device.browsed.get(0));
		assertTrue(device.shown.contains("SplashCookieReceiverActivity"));
	}

	/**
	 * A signed-up, paired user (paired through the app's own screens, whose preferences it keeps)
	 * opens the app again: the splash logs in and opens the board.
	 */
	@Test
	public void pairedUser() throws Exception {
		PairingJobTest.pairThroughApp();
		AppDriver.closeAll();
		KiiUser.logOut();
		AppDriver device = new AppDriver().launch();
		System.out.println("== paired user\n" + device.describe());
		device.await(BoardActivity.class);
		System.out.println(device.describe());
	}
}
