/*
 * Calls showCircle(2) on the global navigation view of the activity from ListActivity.activityRef.
 * Because it touches a view, it belongs on the main thread, while that activity is alive.
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.ListActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class ListNaviRefresher implements Runnable {
    final DataService service;

    ListNaviRefresher(DataService dataservice) {
        service = dataservice;
    }

    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity)ListActivity.activityRef.get()).findViewById(R.id.global_navi)).showCircle(2);
    }
}
