/*
 * Throwable holding a summary message plus a separate error code and detail message, readable only
 * inside this package.
 */
package me.pelrenia.android.camera.facebook;

public class FacebookError extends Throwable {

	private static final long serialVersionUID = 1L;
	private String errorMessage;
	private int errorCode;
	
	public FacebookError(String s, int c, String m) {
		super(s);
		errorCode = c;
		errorMessage = m;
	}
	
    int getErrorCode() {
        return errorCode;
    }
    String getErrorMessage() {
        return errorMessage;
    }


}
