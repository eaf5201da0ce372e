package com.brivelor.cloud.analytics.impl;

import com.brivelor.cloud.storage.exception.CloudExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Sends the REST requests of the analytics. An answer with an error status is thrown as a
 * CloudExecutionException with its status and body; a network failure is thrown as the
 * IOException itself.
 */
public class KiiAnalyticsEngine {

	private static HttpClient sClient;

	private static synchronized HttpClient client() {
		if (sClient == null) {
			sClient = HttpClientBuilder.create().useSystemProperties().build();
		}
		return sClient;
	}

	/**
	 * @return the body of the answer, or null when it has none.
	 */
	public static String httpRequest(HttpUriRequest request) {
		try {
			HttpResponse response = client().execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			if (status >= 300) {
				throw new CloudExecutionException(status, body, null);
			}
			return body;
		} catch (IOException e) {
			throw KiiAnalyticsEngine.<RuntimeException>sneakyThrow(e);
		}
	}

	// Rethrows the IOException without declaring it; the callers report it as their failure.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
