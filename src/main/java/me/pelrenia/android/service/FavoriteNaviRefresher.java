/*
 * Calls showCircle(2) on the global navigation view of the activity from
 * FavoriteActivity.instanceRef. Because it touches a view, it belongs on the main thread, while
 * that activity is alive.
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class FavoriteNaviRefresher implements Runnable {
    final DataService service;

    FavoriteNaviRefresher(DataService dataservice) {
        service = dataservice;
    }

    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity)FavoriteActivity.instanceRef.get()).findViewById(R.id.global_navi)).showCircle(2);
    }
}
