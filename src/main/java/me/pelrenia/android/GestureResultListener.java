/*
 * Forwards each message that DelayedLoadTask delivers to the push queue and then to the detector's
 * resultHandler; send errors go no further.
 */
package me.pelrenia.android;

import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.PushNotifier;

/**
 * Receives the message produced by DelayedLoadTask. Errors reported through onSendError are ignored.
 */
class GestureResultListener implements ItemChangeListener {

    final FurupataGestureDetector detector;

    GestureResultListener(FurupataGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSendError(String s) {

    }

    @Override
    public void onItemChanged(DataMessage l) {
        // The enqueue runs first, so a handler that throws cannot keep the message off the push
        // queue.
        PushNotifier.getInstance().enqueue(l);
        detector.resultHandler.onReceived(l);
    }
}
