/*
 * Shows the bundled terms page in a WebView and logs its display under one of two screen names,
 * chosen by the fromProfile extra. Tapping the privacy policy text opens PrivacyPolicyActivity,
 * passes fromProfile true only when it was set, and finishes this screen.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;

public class TermsActivity extends BaseActivity implements View.OnClickListener {
	
	private UserActionLogger dialogHelper;
	/**
	 * Static, but reset to false at the start of each onCreate, so a true from an earlier launch
	 * does not carry over.
	 */
	private static boolean isFromProfile = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		
		dialogHelper = UserActionLogger.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		isFromProfile = false;
		try{
			// With no extras, bundle is null and the exception is caught, leaving false. A missing
			// key also gives false.
			isFromProfile = bundle.getBoolean("fromProfile");
		}catch(Exception e){
			//extrasが無い場合は何もしない
		}
		if(isFromProfile){
			dialogHelper.logAction("赤い糸利用規約", "表示", null, null);
		}else{
			dialogHelper.logAction("新規登録利用規約", "表示", null, null);
		}
		
        String web_url = "file:///android_asset/terms.html";
        final WebView webview = (WebView) findViewById(R.id.webview);
        webview.loadUrl(web_url);
        
        TextView textView = (TextView) findViewById(R.id.privacy_policy_text);
        textView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.privacy_policy_text:
	        Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);

			if(isFromProfile){
				dialogHelper.logAction("赤い糸利用規約", "クリック", "プライバシーポリシー", null);
		        intent.putExtra("fromProfile", true);
			}else{
				dialogHelper.logAction("新規登録利用規約", "クリック", "プライバシーポリシー", null);
			}
	        startActivity(intent);
	        // Finishing removes this screen from the back stack.
	        finish();
		}
	}
}
