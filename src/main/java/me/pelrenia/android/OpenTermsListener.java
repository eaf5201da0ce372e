/*
 * Click handler that opens the terms screen, building the intent from the application context and
 * starting it from the given activity.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class OpenTermsListener implements View.OnClickListener {

    final AboutTelNumActivity activity;

    OpenTermsListener(AboutTelNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                TermsActivity.class);
        activity.startActivity(intent);
    }
}
