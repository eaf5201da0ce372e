package me.pelrenia.android;

import android.os.Bundle;

/**
 * Campaign subscription screen. Its button closes it with result code 999 and subscript=true.
 */
public class CampaignSubscriptionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campaign_subscription);
		findViewById(R.id.btn_campaign_subscribe).setOnClickListener(new SubscribeResultClickListener(this));
	}
}
