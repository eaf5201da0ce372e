/*
 * Base listener that logs a warning under the "Facebook" tag and prints the stack trace for every
 * failure callback, leaving onComplete to subclasses.
 */
package me.pelrenia.android.camera.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import me.pelrenia.android.util.Logger;

public abstract class LoggingRequestListener implements RequestListener {
	
	@Override
	public void onFileNotFound(FileNotFoundException e, Object object) {
		// The state argument is ignored here; only the exception message is logged.
		Logger.logWarning("Facebook", e.getMessage());
		e.printStackTrace();
	}
	@Override
	public void onIOException(IOException e, Object object) {
		Logger.logWarning("Facebook", e.getMessage());
		e.printStackTrace();
	}
	@Override
	public void onMalformedUrl(MalformedURLException e, Object object) {
		Logger.logWarning("Facebook", e.getMessage());
		e.printStackTrace();
	}
	@Override
	public void onFacebookError(FacebookRequestError e, Object s) {
		Logger.logWarning("Facebook", e.getMessage());
		e.printStackTrace();
		
	}

}
