/*
 * Turns an HTTP response body into a String by reading the entity fully and releasing it
 * afterwards. A response without an entity yields null.
 */
package me.pelrenia.android.data;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

public class StringResponseHandler implements ResponseHandler<String> {
	private void logHeaders(HttpResponse response) {
		response.getAllHeaders();
	}

	public String readBody(HttpResponse response) throws IOException {
		logHeaders(response);
		BufferedInputStream body = null;
		String entity = null;
		HttpEntity responseEntity = response.getEntity();
		if (responseEntity != null) {
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				body = new BufferedInputStream(responseEntity.getContent());
				byte[] b = new byte[8192];
				int len;

				while ((len = body.read(b)) != -1) {
					stream.write(b, 0, len);
				}
				stream.flush();

				// make string from inputstream
				Header contentEncoding = responseEntity
						.getContentEncoding();
				// The charset from the entity's content type is applied only when a
				// Content-Encoding header exists and a charset is declared; otherwise the bytes
				// are decoded with the platform default charset.
				if (contentEncoding != null) {
					String charset = EntityUtils.getContentCharSet(responseEntity);
					entity = charset != null ? stream.toString(charset) : stream.toString();
				} else {
					entity = stream.toString();
				}
			} finally {
				if (body != null) {
					body.close();
				}
				// consumeContent runs even if reading throws, so the entity's content is released
				// on every path once an entity exists.
				responseEntity.consumeContent();
			}
		}
		return entity;
	}

	public String handleResponse(HttpResponse response) throws IOException {
		return readBody(response);
	}
}
