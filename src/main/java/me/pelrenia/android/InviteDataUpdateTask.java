/*
 * Records a sent invitation in the background after the SMS broadcast reports success: it adds the
 * invited phone number for the current user and logs the invite on the invite object held
 * statically by UserPartnerInviteActivity.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

class InviteDataUpdateTask extends AsyncTask<Void, Void, Void> {

    final InviteSentReceiver receiver;

    InviteDataUpdateTask(InviteSentReceiver inviteSentReceiver) {
        this.receiver = inviteSentReceiver;
    }

    /**
     * Both calls take user_id from preferences and the phone number from the receiver's activity;
     * the method always returns null.
     */
    protected Void updateInviteData(Void[] params) {
    	String userId = Preferences.getStringOrEmpty(this.receiver.activity.getApplicationContext(), "user_id");
    	CoupleStore.addInvitePhone(Preferences.getStringOrEmpty(this.receiver.activity.getApplicationContext(), "user_id"), this.receiver.activity.invitePhoneNumber);

		CoupleStore.recordInvite(UserPartnerInviteActivity.kiiObject, userId, this.receiver.activity.invitePhoneNumber);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return updateInviteData(params);
	}
}
