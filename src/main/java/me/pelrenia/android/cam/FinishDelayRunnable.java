/*
 * When run, finishes the ShareActivity of the given TwitterNameTask; that task posts it with a 500
 * ms delay.
 */
package me.pelrenia.android.cam;

class FinishDelayRunnable implements Runnable {
  final TwitterNameTask task;
  
  FinishDelayRunnable(TwitterNameTask task) {
    this.task = task;
  }
  
  @Override
  public void run() {
    this.task.activity.finish();
  }
}
