package me.pelrenia.android;

import android.os.CountDownTimer;

/*
 * A generic timer which, when it finishes, starts another timer.
 */
class RestartingCountDownTimer extends CountDownTimer {
  /*
   * The timer to start when this one finishes.
   */
  private final CountDownTimer retryTimer;
  final ProfileActivity activity;

  /*
   * Create the parent timer and set the retryTimer.
   */
  RestartingCountDownTimer(ProfileActivity activity, long millisInFuture, long countDownInterval, final CountDownTimer retryTimer) {
    super(millisInFuture, countDownInterval);
    
    this.activity = activity;
    this.retryTimer = retryTimer;
  }

  /**
   * Starts the retry timer once. Further repeats depend on what that timer does.
   */
  public void onFinish() {
    // Start the retry timer
    this.retryTimer.start();
  }

  /**
   * Ticks are ignored; only finishing matters.
   */
  public void onTick(long startTime) {}
}
