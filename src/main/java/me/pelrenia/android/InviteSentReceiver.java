/*
 * Handles the result broadcast for a partner invitation SMS. On success it shows a confirmation
 * toast, starts InviteDataUpdateTask to record the invite, then opens the board and finishes the
 * invite screen; any other result code shows a not-sent dialog.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

class InviteSentReceiver extends BroadcastReceiver {

    final UserPartnerInviteActivity activity;

    InviteSentReceiver(UserPartnerInviteActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Only RESULT_OK counts as sent; every other result code takes the default branch.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
			Toast.makeText(activity.getApplicationContext(), "パートナーに招待状を送りました。", Toast.LENGTH_LONG).show();

			// The task reads the activity through this receiver after the finish call below, using
			// its application context and invitePhoneNumber.
			new InviteDataUpdateTask(this).execute(new Void[0]);

			Intent resultIntent = new Intent();
			resultIntent.setClass(activity, BoardActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(resultIntent);
			activity.finish();
                
                break;
            default:
                // The dialog's OK button is wired to SmsNotSentDismissListener with this receiver
                // and the dialog.
                final Dialog dialog = new Dialog(activity,
                        R.style.ContactusDialog);
                dialog.setContentView(R.layout.dialog_sms_not_sent);
                dialog.show();

                Button button = (Button) dialog.findViewById(R.id.btn_ok);
                button.setOnClickListener(new SmsNotSentDismissListener(this, dialog));
                
                break;
        }
    }
}
