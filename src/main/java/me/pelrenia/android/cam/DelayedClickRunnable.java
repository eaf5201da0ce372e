/*
 * When run, replays a tap on twitterToggle by passing it to the activity's twitterClickListener.
 */
package me.pelrenia.android.cam;

class DelayedClickRunnable implements Runnable {
  final ShareActivity activity;
  
  DelayedClickRunnable(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.twitterClickListener.onClick(this.activity.twitterToggle);
  }
}
