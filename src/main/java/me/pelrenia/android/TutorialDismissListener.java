/*
 * Click handler that closes the static tutorial dialog. Only when tutorialCompleted was set on the
 * last page does it first store read_more_page as -1 and newFurupataTutorial as true, both through
 * synchronous commits; otherwise nothing is saved.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import me.pelrenia.android.util.Preferences;

class TutorialDismissListener implements View.OnClickListener {

    TutorialDismissListener(BoardActivity activity) {
        this.activity = activity;
    }

    final BoardActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.tutorialCompleted) {
            Preferences.commitInt((Context) BoardActivity.activityRef.get(), "read_more_page", -1);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) BoardActivity.activityRef.get());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("newFurupataTutorial", true);
            editor.commit();
        }
        BoardActivity.tutorialDialog.dismiss();
    }
}
