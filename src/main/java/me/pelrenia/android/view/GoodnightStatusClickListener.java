/*
 * Click handler for the goodnight choice in a status picker dialog: it logs a tracker event with
 * the stored user_id plus "(goodnight)", shows the status_list5 icon, closes the dialog, starts a
 * server update to "goodnight", stores it under user_status and queues the DataMessage with
 * PushNotifier.
 */
package me.pelrenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import me.pelrenia.android.R;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.PushNotifier;
import me.pelrenia.android.util.Preferences;

class GoodnightStatusClickListener implements View.OnClickListener {
    final StatusLayout layout;
    private final Context context;
    private final Dialog dialog;
    private final DataMessage status;

    GoodnightStatusClickListener(final StatusLayout layout, Context context, Dialog dialog,
            DataMessage status) {
        this.layout = layout;
        this.context = context;
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        layout.tracker.trackEvent("ステータス変更", "クリック", "ステータス一覧", Preferences.getStringOrEmpty(context, "user_id") + "(goodnight)");
        layout.statusIcon.setImageResource(R.drawable.status_list5);
        dialog.dismiss();
        // layout.dataListener receives the server's reply; the local preference on the next line
        // is set to the same string.
        CoupleMapper.startStatusUpdate(layout.dataListener, Preferences.getStringOrEmpty(context, "user_id"), "goodnight");
        Preferences.commitString(context, "user_status", "goodnight");
        PushNotifier.getInstance().enqueue(status);
    }
}
