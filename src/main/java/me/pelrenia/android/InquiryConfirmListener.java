package me.pelrenia.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class InquiryConfirmListener implements View.OnClickListener {

    final InquiryActivity parent;

    InquiryConfirmListener(InquiryActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(View view) {
        // The screen closes with RESULT_OK and the "inquiry" flag only when validation
        // passes. Otherwise it stays open.
        if(this.parent.validateInput()) {
            Intent intent = new Intent();
            intent.putExtra("inquiry", true);
            this.parent.setResult(Activity.RESULT_OK, intent);
            this.parent.finish();
        }

    }
}
