/*
 * Starts Facebook API calls and session logout on a new thread per call, so callers never block;
 * results come back through the RequestListener on that worker thread. Every request overload
 * funnels into the five-argument form, defaulting the HTTP method to GET and the state to null,
 * and the path-only forms supply a new empty Bundle. The session field is read by each thread only
 * when that thread runs.
 */
package me.pelrenia.android.camera.facebook;

import android.content.Context;
import android.os.Bundle;

/**
 * Facebookへのリクエストを別スレッドで実行する。
 */
public class FacebookRequests {
	FacebookSession session;
	
	public FacebookRequests(FacebookSession s) {
		session = s;
	}

	public void logout(final Context context, final RequestListener listener) {
		logout(context, listener, null);
	}
	
    /**
     * セッションを切断する。
     * @param context current application context
	 * @param listener callback interface for notifying the application when the request has
	 * completed.
	 */
	public void logout(final Context context, final RequestListener listener, final Object state) {
        // The started thread is not kept, so a running logout cannot be joined or cancelled
        // through this class.
        new ExpireSessionThread(this,context, listener, state).start();
    }

	public void request(Bundle parameters, RequestListener listener) {
		// A null graph path is passed through unchanged to the session's request method.
		request(null, parameters, "GET", listener, null);
	}

	public void request(Bundle parameters, RequestListener listener, final Object state) {
		request(null, parameters, "GET", listener, state);
    }
    
    public void request(final String graphPath,
            final Bundle parameters,
            final String httpMethod,
            final RequestListener listener,
            final Object state) {
        new RequestThread(this, graphPath, parameters, httpMethod, listener, state).start();
	}

	public void request(String graphPath, 
        Bundle parameters, 
        RequestListener listener) {
		request(graphPath, parameters, "GET", listener, null);
	}

	public void request(String graphPath, 
		Bundle parameters, 
		RequestListener listener, 
		final Object state) {
		request(graphPath, parameters, "GET", listener, state);
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
    }

	public void request(String graphPath, RequestListener listener, final Object state) {
		request(graphPath, new Bundle(), "GET", listener, state);
	}
}
