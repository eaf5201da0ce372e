/*
 * Runs the countdown for a "pata" gesture. Each tick advances the board's countdown image in pata
 * mode. On finish it closes the dialog, clears both direction triggers and tateCountdown, plays
 * "pata" with -1 as the count, and zeroes both counters.
 */
package me.pelrenia.android;

import android.os.CountDownTimer;

class PataCountDownTimer extends CountDownTimer {

    int tickCount;
    final FurupataGestureDetector outer;

    PataCountDownTimer(final FurupataGestureDetector furupataGestureDetector, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tickCount = 0;
        this.outer = furupataGestureDetector;
    }
    @Override
    public void onFinish() {
        BoardActivity.dismissFuruDialog();
        outer.yokoTriggered = false;
        outer.tateTriggered = false;
        outer.tateCountdown = null;
        // Unlike the horizontal and vertical timers, this one passes a fixed -1 instead of a
        // counter.
        outer.playGesture("pata", -1);
        outer.resetCountA = 0;
        outer.resetCountB = 0;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        BoardActivity.updateCountdownImage(true, this.tickCount);
        this.tickCount++;
    }
}
