/*
 * Closes the tutorial adapter's dialog and stores 0 under read_more_page; the adapter's setDialog
 * and setContext must have been called first.
 */
package me.pelrenia.android.view;

import android.view.View;

import me.pelrenia.android.util.Preferences;

class ReadMoreClickListener implements View.OnClickListener {
    final TutorialPagerAdapter adapter;

    ReadMoreClickListener(TutorialPagerAdapter instance) {
        adapter = instance;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        Preferences.commitInt(adapter.context, "read_more_page", 0);
    }
}
