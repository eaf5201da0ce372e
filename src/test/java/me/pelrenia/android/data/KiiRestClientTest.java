package me.pelrenia.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * The GCM key the app keeps in the backend's configuration, with the app server's token.
 */
@RunWith(HuggTestRunner.class)
public class KiiRestClientTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	@Test
	public void ensureGcmKeyStoresTheKeyOnlyWhenNoneIsSet() {
		// The stand-in is shared by every test of this JVM: the app's own start may have stored a key already.
		KiiRestClient.ensureGcmKey("gcm-key-1");
		String stored = KiiRestClient.fetchGcmKey();
		assertNotNull(stored);
		KiiRestClient.ensureGcmKey("gcm-key-2");
		assertEquals(stored, KiiRestClient.fetchGcmKey());
	}
}
