/*
 * Moves the tutorial past step 2. It logs the click, records lectureStep2Done in the startup
 * preferences, hides the change-message banner, shows the menu and addons layouts, and then logs
 * that display.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;

class LectureNextListener
        implements View.OnClickListener {
    final BoardActivity activity;

    LectureNextListener(BoardActivity boardActivity) {
        this.activity = boardActivity;
    }

    @Override
    public void onClick(View view) {
        BoardActivity.actionLogger.logAction("ふるぱたチュートリアルメッセージ２", "クリック", "次へ", null);
        // commit writes to the "startup" file synchronously, before the views change.
        activity.getSharedPreferences("startup", Context.MODE_PRIVATE).edit().putBoolean("lectureStep2Done", true).commit();
        activity.menuLayout.setVisibility(View.VISIBLE);
        // lectureChangeMessageLayout is read as a static field of BoardActivity, while the other
        // two layouts are read through the instance.
        BoardActivity.lectureChangeMessageLayout.setVisibility(View.GONE);
        activity.lectureAddonsLayout.setVisibility(View.VISIBLE);
        BoardActivity.actionLogger.logAction("ふるぱたチュートリアルその他", "表示", null, null);
    }
}
