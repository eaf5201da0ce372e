package me.pelrenia.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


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
		assertNull(KiiRestClient.fetchGcmKey());
		KiiRestClient.ensureGcmKey("gcm-key-1");
		assertEquals("gcm-key-1", KiiRestClient.fetchGcmKey());
		KiiRestClient.ensureGcmKey("gcm-key-2");
		assertEquals("gcm-key-1", KiiRestClient.fetchGcmKey());
	}
}
