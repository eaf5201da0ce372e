/*
 * Expires the Facebook session on its own thread and reports the outcome to a RequestListener,
 * passing the caller's state object back with each callback.
 */
package me.pelrenia.android.camera.facebook;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class ExpireSessionThread extends Thread {
	final FacebookRequests owner;
    private final Context context;
    private final RequestListener listener;
    private final Object state;

	ExpireSessionThread(FacebookRequests r, final Context c, final RequestListener l,
	                               final Object o) {
		owner = r;
        context = c;
        listener = l;
        state = o;
    }

    @Override
    public void run() {
		try {
			String response = owner.session.expireSession(context);
			// An empty reply or the literal "false" counts as failure and goes to onFacebookError;
			// any other text, for example "true", goes to onComplete.
			if (response.length() == 0 || response.equals("false")) {
				listener.onFacebookError(new FacebookRequestError("auth.expireSession failed"), state);
			} else {
				listener.onComplete(response, state);
			}
        } catch (final FileNotFoundException e) {
            // The subclasses of IOException are caught before it, since a superclass catch placed
            // first would make their blocks unreachable and fail to compile.
            listener.onFileNotFound(e, state);
        } catch (final MalformedURLException e) {
            listener.onMalformedUrl(e, state);
        } catch (final IOException e) {
            listener.onIOException(e, state);
        }
    }

}
