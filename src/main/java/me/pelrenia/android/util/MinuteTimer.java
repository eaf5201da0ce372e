package me.pelrenia.android.util;

import java.util.Timer;

/**
 * Every minute
 *
 */

public class MinuteTimer extends Timer {

  private static final int PERIOD_SECONDS = 60; // 60

  /**
   * Constructor
   */

  public MinuteTimer() {
    super();
  }

  /**
   * Starts the timer
   */

  public void start() {
    MinuteTask task = new MinuteTask(this);
    // First run is immediate, then every 60 000 ms. After cancel, calling start again throws
    // IllegalStateException.
    schedule(task, 0, PERIOD_SECONDS * 1000);
  }

  /**
   * Cancels the timer
   */

  public void cancel() {
    super.cancel();
  }

}
