/*
 * Runnable that DataService posts to the UI thread for a "favorite" notification; it takes the
 * activity held by QAActivity.instance, finds its global_navi layout and calls showCircle(3).
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.R;
import me.pelrenia.android.question.QAActivity;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class QaNaviTab3Task implements Runnable {
    public QaNaviTab3Task(DataService service) {
        this.service = service;
    }
    final DataService service;
    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity)QAActivity.instance.get()).findViewById(R.id.global_navi)).showCircle(3);
    }
}
