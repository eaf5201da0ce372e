package me.pelrenia.android;

import android.view.View;

class EnableRefreshListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The flag is raised before refreshBoard runs, so it is already set while the reload
        // proceeds.
        FurupataGestureDetector.suppressGesture = true;
        BoardActivity.refreshBoard();
    }

}
