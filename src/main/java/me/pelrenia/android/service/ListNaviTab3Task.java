/*
 * Runnable that DataService posts to the UI thread for a "favorite" notification; it takes the
 * activity from ListActivity.activityRef, finds its global_navi layout and calls showCircle(3).
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.ListActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class ListNaviTab3Task implements Runnable {
    public ListNaviTab3Task(DataService service) {
        this.service = service;
    }
    final DataService service;
    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity)ListActivity.activityRef.get()).findViewById(R.id.global_navi)).showCircle(3);
    }
}
