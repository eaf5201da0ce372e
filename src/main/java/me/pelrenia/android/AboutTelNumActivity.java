/*
 * Screen with contact, terms and privacy-policy buttons. When the contact screen returns RESULT_OK
 * for REQUEST_CONTACT, a titleless, cancelable confirmation dialog is shown, and its OK button
 * dismisses it.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class AboutTelNumActivity extends BaseActivity {
	/** キャッチ --- コンタクト送信完了アラートダイアログ */
	protected Dialog contactDialog;

	/** キャッチ --- リクエスト：お問い合わせ */
	private static final int REQUEST_CONTACT = 101;

	/** キャッチ --- プログレスダイアログ */
	protected ProgressDialog progressDialog;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result or request code falls straight through to the superclass call, so the
		// dialog appears only for a successful contact request. The request code used to launch
		// that screen must equal REQUEST_CONTACT.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CONTACT:
				// アラートダイアログ設定
				contactDialog = new Dialog(this, R.style.ContactusDialog);
				contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				contactDialog.setContentView(R.layout.contactus_alert);
				contactDialog.setCancelable(true);
				
				//アラートダイアログ内 OKボタン押下　--- ボタン押下アラートダイアログ
				Button btn = (Button)contactDialog.findViewById(R.id.btn_ok);
				btn.setOnClickListener(new DismissDialogClickListener(this));
				
				contactDialog.show();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.about_tel_num);
		
		// ボタン押下 --- お問い合わせ リンク
		ImageButton contactUsImgButton = (ImageButton)findViewById(R.id.btn_coutactus);
		contactUsImgButton.setOnClickListener(new AboutTelNumContactListener(this));	
		// ボタン押下 --- 利用規程 リンク
		Button rulesImgButton = (Button)findViewById(R.id.profile_RulesText_Button);
		rulesImgButton.setOnClickListener(new OpenTermsListener(this));
		// ボタン押下 --- プライバシーポリシー リンク
		Button policyTextButton = (Button)findViewById(R.id.privacy_policyText_Button);
		policyTextButton.setOnClickListener(new PrivacyPolicyLinkListener(this));

	}

}
