/*
 * Extends the default HTTP client so that a request sent through executeLogged or the
 * handler-taking execute first has its POST or PUT body read and its headers fetched, and is then
 * sent normally. Other request types, and requests whose entity is null, skip the body step.
 */
package me.pelrenia.android.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoggingHttpClient extends DefaultHttpClient {
	private void logRequest(HttpUriRequest request) throws IOException {
		InputStream body = null;
		Header contentEncoding = null;
		if (request instanceof HttpPost) {
			org.apache.http.HttpEntity requestEntity = ((HttpPost) request)
					.getEntity();
			if (requestEntity != null) {
				body = requestEntity.getContent();
				contentEncoding = requestEntity.getContentEncoding();
			}
		} else if (request instanceof HttpPut) {
			org.apache.http.HttpEntity requestEntity = ((HttpPut) request)
					.getEntity();
			if (requestEntity != null) {
				body = requestEntity.getContent();
				contentEncoding = requestEntity.getContentEncoding();
			}
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Reads the whole entity stream in 8 KB chunks until read returns -1, and closes it in
		// finally even when a read throws.
		if (body != null) {
			try {
				byte[] chunk = new byte[8192];
				int len;
				while ((len = body.read(chunk)) != -1) {
					stream.write(chunk, 0, len);
				}

				// the decoded body is built but not kept
				if (contentEncoding != null) {
					try {
						// The charset name comes from the Content-Encoding header value, and a
						// name the platform does not support falls back to the default charset.
						stream.toString(contentEncoding
								.getValue());
					} catch (UnsupportedEncodingException e) {
						stream.toString();
					}
				} else {
					stream.toString();
				}
			} finally {
				body.close();
			}
		}
		request.getAllHeaders();
	}

	/**
	 * logRequest runs before sending, so an IOException while reading the body stops the request
	 * from being sent.
	 */
	public HttpResponse executeLogged(HttpUriRequest request) throws IOException {
		logRequest(request);
		return super.execute(request);
	}

	@Override
	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler)
			throws IOException {
		logRequest(request);
		return super.execute(request, responseHandler);
	}
}
