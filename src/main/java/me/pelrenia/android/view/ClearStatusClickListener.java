/*
 * Click handler that clears the user's status: it logs a tracker event with the user_id plus "()",
 * shows the status_list6 icon, closes the dialog, and both sends and stores an empty status
 * string.
 */
package me.pelrenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.util.Preferences;

class ClearStatusClickListener implements View.OnClickListener {
    final StatusLayout layout;
    private final Context context;
    private final Dialog dialog;

    ClearStatusClickListener(final StatusLayout layout, Context context, Dialog dialog) {
        this.layout = layout;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        layout.tracker.trackEvent("ステータス変更", "クリック", "ステータス一覧", Preferences.getStringOrEmpty(context, "user_id") + "()");
        layout.statusIcon.setImageResource(R.drawable.status_list6);
        dialog.dismiss();
        // An empty string stands for the cleared status; this listener holds no DataMessage, so
        // nothing is queued with PushNotifier.
        CoupleMapper.startStatusUpdate(layout.dataListener, Preferences.getStringOrEmpty(context, "user_id"), "");
        Preferences.commitString(context, "user_status", "");
    }
}
