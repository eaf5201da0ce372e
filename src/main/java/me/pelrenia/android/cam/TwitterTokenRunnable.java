/*
 * Runs 500 ms after the Twitter toggle opens the sign-in screen. It copies the share message into
 * pendingUrl again and asks the current PrepareRequestTokenActivity.instance for a request token.
 */
package me.pelrenia.android.cam;

import me.pelrenia.android.camera.twitter.PrepareRequestTokenActivity;

class TwitterTokenRunnable implements Runnable {
  final TwitterToggleListener listener;
  
  TwitterTokenRunnable(TwitterToggleListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    if (this.listener.activity.message != null) {
      PrepareRequestTokenActivity.pendingUrl = this.listener.activity.message;
    }

    PrepareRequestTokenActivity tokenActivity = PrepareRequestTokenActivity.instance;
    // instance is null when no sign-in screen has been set up, and then no token is requested.
    if (tokenActivity != null) {
      tokenActivity.requestToken();
    }
  }
}
