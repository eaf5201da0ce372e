/*
 * Runnable that makes the shared static lectureChangeMessageLayout visible.
 */
package me.pelrenia.android;

import android.view.View;

class ShowViewRunnable implements Runnable {
    @Override
    public void run() {
        BoardActivity.lectureChangeMessageLayout.setVisibility(View.VISIBLE);
    }
}
