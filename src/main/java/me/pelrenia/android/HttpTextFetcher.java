/*
 * Fetches a URL with a GET request and returns the body as text, read line by line. The reader is
 * closed in a finally block. Any failure, checked or not, leaves fetchText as the original
 * throwable through rethrow instead of being wrapped.
 */
package me.pelrenia.android;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

import me.pelrenia.android.util.Logger;

public class HttpTextFetcher {
	
	public String fetchText(String url) {
		try {
		HttpClient httpClient;
        BufferedReader in = null;
		try {
			Logger.logDebug("url", url);
 			httpClient = new DefaultHttpClient();
			// Preference for User Agent
			httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "android");
			HttpGet get = new HttpGet();
			get.setHeader("Content-Type", "text/plain; charset=utf-8");
			URI uri = new URI(url);
			get.setURI(uri);

			HttpResponse response = httpClient.execute(get);
			in  = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		    StringBuffer sb = new StringBuffer("");
		    String line = "";
		    // readLine drops line endings, so each line gets the platform separator back; a
		    // two-line body ends with a separator, and an empty body gives an empty string.
		    String NL = System.getProperty("line.separator");
		    while ((line = in.readLine()) != null) {
		        sb.append(line + NL);
		    }
		    in.close();
		    return sb.toString();
		 } finally {
		 	if (in != null) {
		 		try {
		 			in.close();
		 		} catch (IOException e) {}
		 	}
     }
		} catch (Throwable thrown) {
			// rethrow never returns; the throw keyword only tells the compiler that this path
			// ends.
			throw HttpTextFetcher.<RuntimeException>rethrow(thrown);
		}
   }

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Type erasure makes this cast unchecked, so a checked exception passes through unchanged.
		throw (T) thrown;
	}
}
