/*
 * Runnable that DataService posts to the UI thread for a "question" notification; it reads
 * FavoriteActivity.instanceRef, finds the global_navi layout and calls showCircle(0).
 */
package me.pelrenia.android.service;

import android.app.Activity;

import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.view.GlobalNaviLinearLayout;

class FavoriteNaviTab0Task implements Runnable {
    public FavoriteNaviTab0Task(DataService service) {
        this.service = service;
    }
    final DataService service;

    @Override
    public void run() {
        ((GlobalNaviLinearLayout)((Activity) FavoriteActivity.instanceRef.get()).findViewById(R.id.global_navi)).showCircle(0);
    }
}
