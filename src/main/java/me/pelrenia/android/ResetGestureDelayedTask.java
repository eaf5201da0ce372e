/*
 * TimerTask run by scheduleFlagReset: nulling flagResetTimer reopens onSensorChanged, and clearing
 * the three triggered flags lets each gesture fire again.
 */
package me.pelrenia.android;

import java.util.TimerTask;

class ResetGestureDelayedTask extends TimerTask {
    final FurupataGestureDetector detector;

    ResetGestureDelayedTask(FurupataGestureDetector detector) {
        super();
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.flagResetTimer = null;
        detector.tateTriggered = false;
        detector.yokoTriggered = false;
        detector.pataTriggered = false;
    }
}
