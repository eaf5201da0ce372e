/*
 * Ends the tutorial. It logs the close click, saves lectureStep3Done in the startup preferences,
 * and hides the addons and menu layouts that LectureNextListener made visible.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LectureCloseListener implements View.OnClickListener {
    final BoardActivity activity;

    LectureCloseListener(BoardActivity boardActivity) {
        this.activity = boardActivity;
    }

    @Override
    public void onClick(View view) {
        BoardActivity.actionLogger.logAction("ふるぱたチュートリアルその他", "クリック", "閉じる", null);
        SharedPreferences preferences = activity.getSharedPreferences("startup", Context.MODE_PRIVATE);
        // commit blocks until the flag is written, so the flag is already stored when the layouts
        // are hidden.
        preferences.edit().putBoolean("lectureStep3Done", true).commit();
        activity.lectureAddonsLayout.setVisibility(View.GONE);
        activity.menuLayout.setVisibility(View.GONE);
    }
}
