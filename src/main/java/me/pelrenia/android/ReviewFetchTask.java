/*
 * Runs one blocking HTTP GET off the UI thread through AsyncTask. doInBackground hands off to
 * fetchPage, which runs the given request through the given client and response handler and writes
 * the result into the activity's reviewUrl field. The task itself returns nothing, so callers see
 * the outcome only through that field.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;

class ReviewFetchTask extends AsyncTask {
	final ReviewWebActivity reviewActivity;
	private final HttpClient httpClient;
	private final HttpGet httpGet;
	private final ResponseHandler responseHandler;

	ReviewFetchTask(ReviewWebActivity activity, HttpClient client, HttpGet httpGet, ResponseHandler handler) {
		this.reviewActivity = activity;
		this.httpClient = client;
		this.httpGet = httpGet;
		this.responseHandler = handler;
	}

	protected Void fetchPage(Void... params) {
		try {
			// The cast needs the handler to return a String or null, as StringResponseHandler
			// does. On either caught exception the stack trace is printed and reviewUrl keeps its
			// earlier value.
			this.reviewActivity.reviewUrl = (String) this.httpClient.execute(
					this.httpGet, this.responseHandler);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected Object doInBackground(Object[] params) {
		return fetchPage((Void[]) params);
	}
}
