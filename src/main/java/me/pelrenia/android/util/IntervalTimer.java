package me.pelrenia.android.util;

import java.util.Timer;

/**
 * Fires once after thirty minutes
 *
 */

public class IntervalTimer extends Timer {

  private static final int INTERVAL_MINUTES = 30;

  TickCallback callback = null;

  /**
   * Constructor
   */

  public IntervalTimer(TickCallback callback) {
    super();
    this.callback = callback;
  }

  /**
   * Starts the timer
   */

  public void start() {
    IntervalTask task = new IntervalTask(this);
    // Fires once after 30 * 60000 = 1 800 000 ms and does not repeat. Each start adds another
    // one-shot task.
    schedule(task, INTERVAL_MINUTES * 60000);
  }

  /**
   * Cancels the timer
   */

  public void cancel() {
    // Drops any pending tick. This timer cannot be scheduled again afterwards.
    super.cancel();
  }

}
