package me.pelrenia.android.util;

import java.util.TimerTask;

/**
 * Task for every minute
 *
 */

class MinuteTask extends TimerTask {

  /**
   * Each MinuteTimer.start binds a new task to that timer.
   */
  final MinuteTimer owner;

  /**
   * Constructor
   * @param timer
   */

  MinuteTask(MinuteTimer timer) {
    super();
    owner = timer;
  }

  /**
   * Run -- executed on each interval
   */

  public synchronized void run() {

  }
}
