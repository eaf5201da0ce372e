/*
 * Switches the board list between resetSelection and clearSelection on each tap, using the
 * activity's listModified flag to record which was applied last.
 */
package me.pelrenia.android;

import android.view.View;

class ToggleAllClickListener implements View.OnClickListener {
    final ListGroupDetailEditActivity activity;

    ToggleAllClickListener(ListGroupDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BoardAdapter la = (BoardAdapter) activity.boardList.getAdapter();
        ListGroupDetailEditActivity.eventTracker.trackEvent("クリップグループ編集", "クリック", "全て選択", activity.boardGroup.getAuthor());

        // With the flag false, resetSelection runs and the flag becomes true; the next tap runs
        // clearSelection and sets it false, so taps alternate.
        if (!activity.listModified) {
            la.resetSelection();
            activity.listModified = true;
        }
        else {
            la.clearSelection();
            activity.listModified = false;
        }
    }
}
