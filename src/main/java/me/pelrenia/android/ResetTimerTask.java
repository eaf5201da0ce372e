/*
 * When run on its timer thread, clears the detector's playback timer reference and starts an image
 * load for the pata key with this label if a pata was triggered. It then clears both direction
 * triggers.
 */
package me.pelrenia.android;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask {

    final FurupataGestureDetector host;
    private final String label;
    ResetTimerTask(FurupataGestureDetector furupataGestureDetector, String lbl) {
        host = furupataGestureDetector;
        label = lbl;
    }
    @Override
    public void run() {
        host.playbackTimer = null;
        if (host.pataTriggered) {
            // The label is fixed when the task is created and passed along unchanged.
            host.startImageLoad(FurupataGestureDetector.pataKey, label);
        }
        host.tateTriggered = false;
        host.yokoTriggered = false;
    }
}
