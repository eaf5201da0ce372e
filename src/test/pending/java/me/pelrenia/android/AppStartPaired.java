package me.pelrenia.android;

import com.brivelor.cloud.storage.KiiUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start for a signed-up, paired user. Pending: the splash's LoginTask2 reads
 * RestClient.checkTel true as "blocked" and opens UserRegistActivity, while the app server
 * stand-in answers true for every number a user holds (as RegistTask and RestClientSmsTest read it).
 */
@RunWith(HuggTestRunner.class)
public class AppStartPaired {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * A signed-up, paired user (paired through the app's own screens, whose preferences it keeps)
	 * opens the app again: the splash logs in and opens the board.
	 */
	@Test
	public void pairedUser() throws Exception {
		PairingJobTest.pairThroughApp();
		KiiUser.logOut();
		AppDriver device = new AppDriver().launch();
		System.out.println("== paired user\n" + device.describe());
		device.await(BoardActivity.class);
		System.out.println(device.describe());
		device.settle();
	}
}
