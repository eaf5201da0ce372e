package me.pelrenia.android;

import android.os.Bundle;

/**
 * Campaign detail screen. Its button opens the clip list for a result (request code 110).
 */
public class CampaignDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campaign_detail);
		findViewById(R.id.btn_campaign_open_list).setOnClickListener(new OpenListClickListener(this));
	}
}
