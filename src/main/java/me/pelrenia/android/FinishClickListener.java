/*
 * Finishes the AnniversaryActivity it was given when the view is clicked, setting no result.
 */
package me.pelrenia.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AnniversaryActivity activity;

    FinishClickListener(AnniversaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
