/*
 * Settings screen with a single inquiry button, which closes itself when a request-code-999 result
 * comes back with its "inquiry" extra set to true.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SettingActivity extends BaseActivity {

    /**
     * Created along with the activity and given this activity as its context.
     */
    View.OnClickListener inquiryListener = new InquiryClickListener(this);

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// A null result intent, or one lacking "inquiry", leaves the screen open.
		if (arg0 == 999) {
			if (arg2 != null && arg2.getBooleanExtra("inquiry", false)) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        Button btn_inquiry = (Button)findViewById(R.id.inquiry_button);
        btn_inquiry.setOnClickListener(inquiryListener);
	}

}
