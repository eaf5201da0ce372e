/*
 * Runs one request on its own thread: run reads the session from the owning FacebookRequests,
 * calls its request method with the stored path, parameters and HTTP method, and delivers the
 * response or exception to the listener together with the caller's state object. All callbacks run
 * on this worker thread, not the UI thread.
 */
package me.pelrenia.android.camera.facebook;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class RequestThread extends Thread {
	final FacebookRequests owner;
    private final RequestListener listener;
    private final Bundle params;
    private final Object state;
    private final String methodName;
    private final String httpMethod;
    
	RequestThread(FacebookRequests r,
            final String method,
            final Bundle p,
            final String httpMethod,
            final RequestListener listener,
            final Object state) {
		owner = r;
        methodName = method;
        params = p;
        this.httpMethod = httpMethod;
        this.listener = listener;
        this.state = state; 
    }

    @Override
    public void run() {
        try {
            String resp = owner.session.request(methodName, params, httpMethod);
            listener.onComplete(resp, state);
        } catch (FileNotFoundException e) {
            // These IOException subclasses must be caught before IOException itself, or their
            // catch blocks would be unreachable and not compile.
            listener.onFileNotFound(e, state);
        } catch (MalformedURLException e) {
            listener.onMalformedUrl(e, state);
        } catch (IOException e) {
            listener.onIOException(e, state);
        }
    }
}
