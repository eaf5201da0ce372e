/*
 * Runnable that DataService posts to the UI thread for a "question" notification; it takes the
 * activity from BoardActivity.activityRef, finds its global_navi layout and calls showCircle(0).
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class BoardNaviTab0Task implements Runnable {
    public BoardNaviTab0Task(DataService service) {
        this.service = service;
    }
    final DataService service;

    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity)BoardActivity.activityRef.get()).findViewById(R.id.global_navi)).showCircle(0);
    }
}
