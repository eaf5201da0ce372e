/*
 * Lets the user confirm their phone number by placing a call, then polls for the outcome. onCreate
 * shows notice lines from a string array and the device's own line number, reads the intent flags,
 * and loads the stored phone number and birthday that the polling tasks receive. Tapping OK dials
 * the number stored under "ivr_tel". When the call activity returns, a non-cancelable progress
 * dialog opens and a Timer runs a poll task once per second: SmsPasswordPollTask for existing
 * users, LoginPollTask otherwise. Back returns to UserAuthCodeInputActivity with the same three
 * flags.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;

import java.util.Timer;
import java.util.TimerTask;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class UserAuthenticateByTelActivity extends BaseActivity implements View.OnClickListener {
	
	static {
		// The static initializer runs once, when the class is loaded, so the storage SDK is set up
		// before any instance's onCreate.
		Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
	}
	
	private UserActionLogger tracker;

	private static final int REQUEST_CODE_CALL = 1;
	private static final int TIMEOUT_MS = 1000 * 30;
	/**
	 * Period handed to scheduleAtFixedRate, so the poll task runs once every 1000 ms.
	 */
	private static final int TIMER_PERIOD_MS = 1000;
	private String phoneNumber;
	private String birthday;
	
	private Timer timer;
	private ProgressDialog progressDialog;
	
	/**
	 * These three flags come from intent extras in onCreate and are passed back unchanged under
	 * the same keys in onBackPressed.
	 */
	private boolean isExistingUser = false;
	private boolean wrongPassword = false;
	private boolean hasInvalidPhoneNumber = false;
	
	/**
	 * Joins the entries with newlines, and trim drops the trailing newline. For example, ["A","B"]
	 * becomes "A\nB\n" and then "A\nB"; an empty array gives "".
	 */
	private String getNoticeText(){
		String[] array = getResources().getStringArray(R.array.user_authenticate_by_tel_notices);
		
		StringBuilder sb = new StringBuilder();
		int length = array.length;
		
		
		for (int i = 0; i < length; i++){
			sb.append(array[i]);
			sb.append("\n");
		}
		
		return sb.toString().trim();
	}
	
	private void startCall(){
		String ivrTel = Preferences.getStringOrEmpty(this, "ivr_tel");
		Logger.logDebug("aaaaaaaaaaaaa", ivrTel);
		Uri uri = Uri.parse("tel:" + ivrTel);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		
		// The request code lets onActivityResult recognise the return from the dialer and start
		// polling.
		startActivityForResult(intent, REQUEST_CODE_CALL);
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_authenticate_by_tel);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// When the activity is started without extras, the bundle is null and all three flags keep
		// their false defaults.
		if (bundle != null){
			isExistingUser = bundle.getBoolean("isExistingUser", false);
			wrongPassword = bundle.getBoolean("wrongPasswword", false);
			hasInvalidPhoneNumber = bundle.getBoolean("hasInvalidPhoneNumber", false);
		}
		
		String noticeText = getNoticeText();
		TextView noticeTextView = (TextView)findViewById(R.id.nocice_text);
		noticeTextView.setText(noticeText);
		
		
		// This local shadows the field; the device number is only displayed, while the field used
		// for polling is loaded from preferences below.
		String phoneNumber = getDevicePhoneNumber();
		TextView phoneNumberTextView = (TextView)findViewById(R.id.ivr_phone_number);
		phoneNumberTextView.setText(phoneNumber);
		
		ImageButton okButton = (ImageButton)findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		
		this.phoneNumber = Preferences.getStringOrEmpty(this, "phone_number");
		birthday = Preferences.getStringOrEmpty(this, "birthday");
		
		tracker = UserActionLogger.getInstance(this);
		tracker.logAction("新規登録電話接続による認証", "表示", null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.ok_button:
			// 発信する
			tracker.logAction("新規登録電話接続による認証", "クリック", "発信", null);
			startCall();
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (REQUEST_CODE_CALL == requestCode){
			// 電話をかけたところからかえってきたとき
			progressDialog = new ProgressDialog(this);
			// Not cancelable, so the user cannot close it while polling runs.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("登録確認中・・・・");
			progressDialog.show();
			timer = new Timer();
			TimerTask task;
			if (isExistingUser){
				task = new SmsPasswordPollTask(this, phoneNumber, birthday);
			} else {
				task = new LoginPollTask(this, phoneNumber, birthday);
			}
			
			// An initial delay of 0 runs the first poll at once. After that, fixed-rate scheduling
			// keeps the 1000 ms spacing measured from the start time.
			timer.scheduleAtFixedRate(task, 0, TIMER_PERIOD_MS);
		}
	}
	
	/**
	 * progressDialog is not null-checked, so this must only be called after onActivityResult has
	 * created the dialog.
	 */
	public void dismissProgress(){
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Opens the invitation-status screen, finishes the parent activity if there is one (getParent
	 * returns null when not embedded, and the resulting exception is caught and printed), then
	 * finishes this activity.
	 */
	public void openInvitationStatus(){
		Intent intent = new Intent(getApplication(), UserCheckInvitationStatusActivity.class);
		startActivity(intent);
		try {
			this.getParent().finish();
		} catch (NullPointerException npe){
			npe.printStackTrace();
		}
		finish();
	}
	
	private String getDevicePhoneNumber() {
		TelephonyManager telMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// getLine1Number may return null; it is turned into "" so the TextView shows a blank.
		String tel = telMgr.getLine1Number();
		if (tel == null) {
			tel = "";
		}
		return tel;
	}
	
	@Override
	public void onBackPressed(){
		// Replaces the default back behaviour: it opens the code-input screen with the flags under
		// the same keys onCreate reads, and finishes this activity.
		Intent intent = new Intent(getApplication(), UserAuthCodeInputActivity.class);
		intent.putExtra("isExistingUser", isExistingUser);
		intent.putExtra("wrongPasswword", wrongPassword);
		intent.putExtra("hasInvalidPhoneNumber", hasInvalidPhoneNumber);
		
		startActivity(intent);
		finish();
		
	}

}
