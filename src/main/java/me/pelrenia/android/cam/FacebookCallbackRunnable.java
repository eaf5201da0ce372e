package me.pelrenia.android.cam;

/**
 * Calls onFacebookConnected on the current ShareActivity.instance from the UI thread.
 */
class FacebookCallbackRunnable implements Runnable {
  final FacebookLoginCallback callback;
  
  FacebookCallbackRunnable(FacebookLoginCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void run() {
    ShareActivity.instance.onFacebookConnected();
  }
}
