/*
 * Wraps the platform's default X509 trust manager so that TrustAllSocketFactory can install it in
 * its own SSLContext. The constructor initialises the default TrustManagerFactory with a null
 * KeyStore, which loads the system's default trust store. If the factory yields no
 * X509TrustManager, both trust checks throw CertificateException and getAcceptedIssuers returns an
 * empty array.
 */
package me.pelrenia.android.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager.
class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	private final X509TrustManager platformManager;
	
	TrustAllManager(TrustAllSocketFactory owner)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// Stops at the first X509TrustManager; the factory may also return managers of other
		// types, which are skipped.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		this.platformManager = found;
	}
	
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (platformManager == null) {
			throw new CertificateException("No platform trust manager");
		}
		platformManager.checkServerTrusted(chain, authType);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (platformManager == null) {
			throw new CertificateException("No platform trust manager");
		}
		platformManager.checkClientTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (platformManager == null) {
			return new X509Certificate[0];
		}
		return platformManager.getAcceptedIssuers();
	}

}
