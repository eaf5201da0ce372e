/*
 * Handles the OK click on the anniversary screen: when the activity reports valid input, it fills
 * an AnniversaryRegisterTask with the activity's date, title and memo, runs it, and logs three
 * tracker actions for the label, the date and the click.
 */
package me.pelrenia.android;

import android.view.View;

class AnniversaryClickListener implements View.OnClickListener {

    final AnniversaryActivity activity;
    AnniversaryClickListener(AnniversaryActivity anniversaryActivity) {
        activity = anniversaryActivity;
    }
    // このViewをクリックしたときに呼ばれる
    public void onClick(final View v) {
        // 入力をチェック
        if (activity.isInputValid()) {
            AnniversaryRegisterTask task = new AnniversaryRegisterTask(activity, activity.scheduleId);
            task.setYear(activity.year);
            task.setMonth(activity.month);
            task.setDay(activity.day);
            // For the "other" type the free-word text becomes the title and the type label the
            // memo; for any other type the two swap roles.
            String scheduleTitle = (activity.isOtherType) ? activity.freeWordEdit.getText().toString() : activity.typeLabel;
            String description = (activity.isOtherType) ? activity.typeLabel : activity.freeWordEdit.getText().toString();
            task.setTitle(scheduleTitle);
            task.setMemo(description);
            task.execute(new Void[0]);
            // Parts are joined without padding or separators, so year 2020, month 3, day 5 gives
            // "202035".
            String dateStamp = new StringBuilder(String.valueOf(activity.year)).append(String.valueOf(activity.month)).append(String.valueOf(activity.day)).toString();
            // The logged label uses the same choice as the title above.
            activity.tracker.logAction("赤い糸記念日登録", "テキスト", "記念日", (activity.isOtherType) ? activity.freeWordEdit.getText().toString() : activity.typeLabel);
            activity.tracker.logAction("赤い糸記念日登録", "テキスト", "日付", dateStamp);
            activity.tracker.logAction("赤い糸記念日登録", "クリック", "OK", null);
        }
    }
}
