/*
 * Reads an HTTP response body into a String for ReviewFetchTask, which stores it as reviewUrl;
 * handleResponse just forwards to readBody.
 */
package me.pelrenia.android;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class StringResponseHandler implements ResponseHandler {
	final ReviewWebActivity reviewActivity;

	StringResponseHandler(ReviewWebActivity activity) {
		this.reviewActivity = activity;
	}

	public String readBody(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		// A response with no entity yields null. Otherwise EntityUtils reads the whole body, using
		// the entity's declared charset or the library's default.
		return entity != null ? EntityUtils.toString(entity) : null;
	}

	public Object handleResponse(HttpResponse response) throws IOException {
		return readBody(response);
	}
}
