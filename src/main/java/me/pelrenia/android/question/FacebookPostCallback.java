/*
 * Receives the result of the request for a just-published Facebook post. Completion schedules
 * RefreshUiRunnable on the UI thread, which calls the activity's showFacebookPublished. Each of
 * the four failure callbacks (missing file, I/O, malformed URL, Facebook error) calls
 * showOnUiThread and prints the stack trace. The state argument is never read.
 */
package me.pelrenia.android.question;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import me.pelrenia.android.camera.facebook.FacebookRequestError;
import me.pelrenia.android.camera.facebook.RequestListener;

public class FacebookPostCallback implements RequestListener {

    final ShowAnswerWebActivity activity;

    public FacebookPostCallback(ShowAnswerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileNotFound(FileNotFoundException e,
                               Object state) {
        activity.showOnUiThread();
        e.printStackTrace();
    }

    @Override
    public void onIOException(IOException e,
                              Object state) {
        activity.showOnUiThread();
        e.printStackTrace();
    }

    @Override
    public void onComplete(String response,
                           Object state) {
        try {
            // Any Throwable raised by this call takes the same path as the error callbacks.
            activity.runOnUiThread(new RefreshUiRunnable(this));
        } catch (Throwable t) {
            activity.showOnUiThread();
            t.printStackTrace();
        }
    }

    @Override
    public void onMalformedUrl(MalformedURLException e,
                               Object state) {
        activity.showOnUiThread();
        e.printStackTrace();
    }

    @Override
    public void onFacebookError(FacebookRequestError e,
                                Object state) {
        activity.showOnUiThread();
        e.printStackTrace();
    }

}
