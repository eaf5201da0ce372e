/*
 * Runs the countdown for a vertical gesture. Each tick advances the countdown image in non-pata
 * mode. On finish it closes the dialog, clears pataCountdown and the vertical trigger, plays
 * "vertical" with resetCountB, and then zeroes both counters.
 */
package me.pelrenia.android;

import android.os.CountDownTimer;

class VerticalCountDownTimer extends CountDownTimer {

    int tickCount;
    final FurupataGestureDetector outer;

    VerticalCountDownTimer(final FurupataGestureDetector furupataGestureDetector, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tickCount = 0;
        this.outer = furupataGestureDetector;
    }
    @Override
    public void onFinish() {
        BoardActivity.dismissFuruDialog();
        this.outer.pataCountdown = null;
        this.outer.tateTriggered = false;
        // resetCountB is read before the reset below, so a count of 3 plays as 3 and then both
        // counters become 0.
        this.outer.playGesture("vertical", this.outer.resetCountB);
        this.outer.resetCountB = 0;
        this.outer.resetCountA = 0;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        BoardActivity.updateCountdownImage(false, this.tickCount);
        this.tickCount++;
    }
}
