/*
 * Handles a save click on the anniversary edit screen. When the activity reports valid input, it
 * starts an update task for the current schedule with the chosen date, title and memo, then logs
 * three tracker events. Every value is read from the owning activity's fields at the moment of the
 * click.
 */
package me.pelrenia.android;

import android.view.View;

class SaveAnniversaryListener
    implements android.view.View.OnClickListener
{

    final AnniversaryActivity activity;

    SaveAnniversaryListener(AnniversaryActivity anniversaryactivity)
    {
        super();
        activity = anniversaryactivity;
    }

    @Override
    public void onClick(View view)
    {
        // With invalid input the click does nothing: no task starts and no event is logged.
        if(activity.isInputValid())
        {
            AnniversaryUpdateTask anniversaryupdatetask = new AnniversaryUpdateTask(activity, activity.scheduleId);
            anniversaryupdatetask.setYear(activity.year);
            anniversaryupdatetask.setMonth(activity.month);
            anniversaryupdatetask.setDay(activity.day);
            String title;
            String memo;
            String date;
            String label;
            // For the other type, the typed text becomes the title and the type label becomes the
            // memo; for any other type the two swap roles.
            if(activity.isOtherType)
                title = activity.freeWordEdit.getText().toString();
            else
                title = activity.typeLabel;
            if(activity.isOtherType)
                memo = activity.typeLabel;
            else
                memo = activity.freeWordEdit.getText().toString();
            anniversaryupdatetask.setTitle(title);
            anniversaryupdatetask.setMemo(memo);
            // The task starts before the events are logged, so the tracking calls run whether or
            // not the update later succeeds.
            anniversaryupdatetask.execute(new Void[0]);
            // The year, month and day are joined with no separator or padding, so month 1 with day
            // 12 and month 11 with day 2 give the same digits after the year.
            date = (new StringBuilder(String.valueOf(activity.year))).append(activity.month).append(activity.day).toString();
            // The label is chosen the same way as the title, so the first event carries the text
            // that was saved as the title.
            if(activity.isOtherType)
                label = activity.freeWordEdit.getText().toString();
            else
                label = activity.typeLabel;
            activity.tracker.trackEvent("\u8D64\u3044\u7CF8\u8A18\u5FF5\u65E5\u7DE8\u96C6", "\u30C6\u30AD\u30B9\u30C8", "\u8A18\u5FF5\u65E5", label);
            activity.tracker.trackEvent("\u8D64\u3044\u7CF8\u8A18\u5FF5\u65E5\u7DE8\u96C6", "\u30C6\u30AD\u30B9\u30C8", "\u65E5\u4ED8", date);
            activity.tracker.trackEvent("\u8D64\u3044\u7CF8\u8A18\u5FF5\u65E5\u7DE8\u96C6", "\u8A18\u5FF5\u65E5\u3092\u4FEE\u6B63", "OK", null);
        }
    }
}
