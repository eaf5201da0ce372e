/*
 * Handles the OK button of AuthCodeVerifyTask's general-failure dialog. It opens
 * UserRegistActivity from the task's weakly held activity and then finishes that activity, sending
 * the user back to registration.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class GoToRegistClickListener implements DialogInterface.OnClickListener {
    final AuthCodeVerifyTask owner;

    GoToRegistClickListener(AuthCodeVerifyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 会員登録画面へ
        Intent intent = new Intent((Context)owner.activityRef.get(),
                UserRegistActivity.class);
        ((UserAuthCodeInputActivity)owner.activityRef.get()).startActivity(
                intent);
        ((UserAuthCodeInputActivity)owner.activityRef.get()).finish();
    }
}
