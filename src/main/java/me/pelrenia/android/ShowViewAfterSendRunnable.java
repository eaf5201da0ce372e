package me.pelrenia.android;

import android.view.View;

/**
 * Shows the change-message step of the lecture. Run it on the UI thread because it touches a view.
 */
class ShowViewAfterSendRunnable implements java.lang.Runnable {
    final BoardActivity activity;

    ShowViewAfterSendRunnable(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BoardActivity.lectureChangeMessageLayout.setVisibility(View.VISIBLE);
    }
}
