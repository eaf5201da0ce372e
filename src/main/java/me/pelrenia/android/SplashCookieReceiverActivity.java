/*
 * Reuses the splash launch flow unchanged as a separate activity class.
 */
package me.pelrenia.android;

public class SplashCookieReceiverActivity extends SplashActivity {
	
}
