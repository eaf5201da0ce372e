package me.pelrenia.android.util;

import java.util.TimerTask;

/**
 * Task run by the interval timer
 *
 */

class IntervalTask extends TimerTask {

  final IntervalTimer owner;

  /**
   * Constructor
   * @param timer
   */

  IntervalTask(IntervalTimer timer) {
    super();
    owner = timer;
  }

  /**
   * Run -- executed when the interval elapses
   */

  public synchronized void run() {
    // Runs on the Timer's background thread, not the UI thread. The callback must be non-null.
    owner.callback.onTick();
  }
}
