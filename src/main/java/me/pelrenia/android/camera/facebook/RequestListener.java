/*
 * Callbacks for a background request; each receives the state object the caller passed in, or
 * null, so one listener can tell several requests apart.
 */
package me.pelrenia.android.camera.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * API要求のコールバック。
 */
public interface RequestListener {
    public void onComplete(String response, Object state);
    public void onFacebookError(FacebookRequestError e, Object state);
    public void onFileNotFound(FileNotFoundException e, Object state);
    public void onIOException(IOException e, Object state);

    public void onMalformedUrl(MalformedURLException e, Object state);
}
