package me.pelrenia.android.cam;

/**
 * Calls startFacebookShare on the current ShareActivity.instance from the UI thread.
 */
class FacebookCallbackRunnable implements Runnable {
  final FacebookLoginCallback callback;
  
  FacebookCallbackRunnable(FacebookLoginCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void run() {
    ShareActivity.instance.startFacebookShare();
  }
}
