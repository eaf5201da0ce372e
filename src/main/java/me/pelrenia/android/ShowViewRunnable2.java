package me.pelrenia.android;

import android.view.View;

/**
 * Shows the change-message step of the lecture. Run it on the UI thread because it touches a view.
 */
class ShowViewRunnable2 implements java.lang.Runnable {
    final BoardActivity activity;

    ShowViewRunnable2(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BoardActivity.lectureChangeMessageLayout.setVisibility(View.VISIBLE);
    }
}
