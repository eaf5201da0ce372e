/*
 * Opens ContactUsActivity from the phone-number information screen when the contact button is
 * pressed.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

/**
 * 電話番号について画面からお問い合わせ
 */
class AboutTelNumContactListener implements View.OnClickListener {
    final AboutTelNumActivity activity;

    AboutTelNumContactListener(AboutTelNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // お問い合わせ画面に遷移
        final Intent gotoIntent = new Intent(this.activity.getApplicationContext(), ContactUsActivity.class);
        // Starting for a result means the result comes back to AboutTelNumActivity's
        // onActivityResult with request code 101.
        this.activity.startActivityForResult(gotoIntent, 101);
    }
}
