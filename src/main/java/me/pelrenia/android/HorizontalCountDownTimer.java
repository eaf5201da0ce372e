/*
 * Drives the countdown for a horizontal gesture. Each tick advances the board's countdown image in
 * non-pata mode. On finish it closes the dialog, clears the horizontal trigger and timer reference
 * on the detector, plays the "horizontal" gesture with resetCountA, and then zeroes both counters.
 */
package me.pelrenia.android;

import android.os.CountDownTimer;

class HorizontalCountDownTimer extends CountDownTimer {

    int tickCount;
    final FurupataGestureDetector outer;

    HorizontalCountDownTimer(final FurupataGestureDetector furupataGestureDetector, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tickCount = 0;
        this.outer = furupataGestureDetector;
    }
    @Override
    public void onFinish() {
        BoardActivity.dismissFuruDialog();
        this.outer.yokoTriggered = false;
        this.outer.yokoCountdown = null;
        // resetCountA is passed before it is zeroed below; reversing the order would always play
        // the gesture with 0.
        this.outer.playGesture("horizontal", outer.resetCountA);
        this.outer.resetCountA = 0;
        this.outer.resetCountB = 0;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        BoardActivity.updateCountdownImage(false, this.tickCount);
        this.tickCount++;
    }
}
