/*
 * Takes a short numeric auth code, checks it locally, and either sends it to the server, asks for
 * a new code, or moves on to phone authentication or registration. onCreate reads launch flags and
 * stored profile preferences into fields, which are then forwarded to the tasks and the next
 * screens. The attempt count and lockout time live in the preferences "auth_code_input_times" and
 * "auth_code_timestamp". submitAuthCode reads them, and both it and resendAuthCode reset them. An
 * SMS receiver built with this Activity is registered in onCreate and onRestart and unregistered
 * in onStop. Public methods let other objects fill the field, resubmit or show an error.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 認証コードを入力するActivity
 */
public class UserAuthCodeInputActivity extends BaseActivity implements View.OnClickListener {

	/** 認証コードの入力に許される最大試行回数.*/
	private static final int MAX_AUTH_ATTEMPTS = 5;

	/** 認証コードのEditText.*/
	private EditText authCodeEdit;

	/** エラーメッセージ表示用.*/
	private TextView errorText;

	/** 全内容のScroll.*/
	private ScrollView detailScroll;

	/**
	 * SMS認証コード受信のReceiver.
	 */
	private SmsAuthCodeReceiver smsReceiver;
	
	/** ユーザー操作のロガー.*/
	private UserActionLogger dialogHelper;

	/** ログイン名. */
	private String loginName = "";

	/** ニックネーム. */
	private String name = "";

	/** 性別.*/
	private int sex = 0;

	/** 電話番号.*/
	private String phoneNumber = "";

	/** 誕生日.*/
	private String birthday = "";

	/** 既存ユーザーかどうか. */
	private boolean isExistingUser = false;

	/** Wrong password flag.*/
	boolean wrongPassword = false;

	/** 電話番号が無効かどうか.*/
	private boolean hasInvalidPhoneNumber =  false;

	/** ログイン画面からの遷移かどうか.*/
	private boolean fromLogin = false;

	/**
	 * Check the user auth code input and build an error message accordingly if such an error exists.
	 * @return A string containing the error message. If no error found, such string is of zero length.
	 */
	private String buildErrorMessage() {
		// Empty input gives one message. Otherwise parseInt must succeed and the length must be at
		// most 4: "0123" passes, "12345" parses but is too long, and "12a4" throws. The last two
		// get the same message.
		List<String> errors = new ArrayList<String>();
		String authCode = authCodeEdit.getText().toString();
		if (authCode.equals("")) {
			errors.add(getString(R.string.user_error_auth_code_empty));
		} else {
			try {
				// 入力した認証コードが４桁以下の数字でないとき
				Integer.parseInt(authCode);
				if (authCode.length() > 4) {
					errors.add(getString(R.string.user_error_auth_code_notdigit));
				}
			} catch (NumberFormatException e) {
				errors.add(getString(R.string.user_error_auth_code_notdigit));
			}
		}
		StringBuilder totalErrorMsg = new StringBuilder();
		
		// Each message gets a fixed marker character in front and a newline after it. trim then
		// drops the final newline, and an empty list gives "", which callers treat as "no error".
		for (String errorMsg : errors) {
			totalErrorMsg.append("\u30FB");
			totalErrorMsg.append(errorMsg);
			totalErrorMsg.append("\n");
		}
		
		return totalErrorMsg.toString().trim();
	}

	/**
	 * 電話による認証画面へ遷移.
	 */
	private void goToTelAuth() {
		// The three flags are sent under the same key strings that onCreate reads, including the
		// "wrongPasswword" spelling. finish closes this screen, so returning from the next screen
		// does not come back here.
		Intent telIntent  =  new Intent(getApplication(),  UserAuthenticateByTelActivity.class);
		telIntent.putExtra("isExistingUser", isExistingUser);
		telIntent.putExtra("wrongPasswword", wrongPassword);
		telIntent.putExtra("hasInvalidPhoneNumber",
				hasInvalidPhoneNumber);
		startActivity(telIntent);
		this.finish();
	}

	/**
	 * 新規登録の画面へ遷移.
	 */
	private void goToRegister() {
		// This method serves both the telResetButton and the back key. It passes the name, sex and
		// birthday loaded from preferences in onCreate, then closes this screen.
		Intent registIntent = new Intent(UserAuthCodeInputActivity.this, UserRegistActivity.class);
		registIntent.putExtra("name", name);
		registIntent.putExtra("sex", sex);
		registIntent.putExtra("birthday", birthday);
		UserAuthCodeInputActivity.this.startActivity(registIntent);
		UserAuthCodeInputActivity.this.finish();
	}

	/**
	 * 入力回数のカウントをリセットし、認証コードの再発行を要求します.
	 */
	private void resendAuthCode() {
		errorText.setVisibility(View.GONE);

		// Zeroing the count and the timestamp lifts any lockout before a new code is requested.
		Preferences.commitInt(this, "auth_code_input_times", 0);
		Preferences.commitLong(this, "auth_code_timestamp", 0L);
		// サーバーへ再度認証コード発行要求を送信する
		ResendAuthCodeTask code = new ResendAuthCodeTask(this);
		code.setLoginName(loginName);
		// The setter names differ from the fields: birthday goes to setPassword,
		// hasInvalidPhoneNumber to setRequestedFlag, isExistingUser to setVerifiedFlag, and
		// wrongPassword to setLoggedInFlag.
		code.setPassword(birthday);
		code.setPhoneNumber(phoneNumber);
		code.setRequestedFlag(hasInvalidPhoneNumber);
		code.setVerifiedFlag(isExistingUser);
		code.setLoggedInFlag(wrongPassword);
		code.execute();
	}

	/**
	 * 認証コードを送信します.
	 */
	private void submitAuthCode() {
		int inputTimes = Preferences.getIntOrMinusOne(this, "auth_code_input_times");

		// 入力回数が５回を超える場合、入力不可とする
		if (inputTimes > MAX_AUTH_ATTEMPTS) {
			// 入力回数をオーバ時の時間を取得する
			long overTime = Preferences.getLongOrMinusOne(this, "auth_code_timestamp");
			// The lockout lasts 3,600,000 ms. With the timestamp at T, a tap at T+30 min
			// (1,800,000 ms elapsed) is refused. A tap at T+61 min resets both preferences and
			// falls through to validation.
			long now = new Date().getTime();
			if (now - overTime <= 3600000) {
				//　入力不可とする
				findViewById(R.id.okButton).setClickable(true);
				// The button is made clickable again before returning, so each later tap re-runs
				// this time check. No validation or server call happens.
				return;
			} else {
				// １時間後に再度入力を可能にする
				Preferences.commitInt(this, "auth_code_input_times", 0);
				Preferences.commitLong(this, "auth_code_timestamp", 0L);
			}
		}

		// 入力チェックを行う
		String msg = buildErrorMessage();
		if (!msg.equals("")) {
			// 入力チェックにエラーの場合、エラーを表示する
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(msg);
			detailScroll.smoothScrollTo(0, 0);
			// The okButton click disabled the button, so only this error path and the lockout path
			// turn it back on here. The server path leaves it disabled while the task runs.
			findViewById(R.id.okButton).setClickable(true);
		} else {
			// The three flags go to the task constructor; the profile values and the code are set
			// one by one before execute.
			String authCode = authCodeEdit.getText().toString();
			// サーバーに認証コードを送信する
			AuthCodeVerifyTask codeTask = new AuthCodeVerifyTask(this,
					isExistingUser, wrongPassword, hasInvalidPhoneNumber);
			codeTask.setLoginName(loginName);
			codeTask.setBirthday(birthday);
			codeTask.setAuthCode(authCode);
			codeTask.setPhoneNumber(phoneNumber);
			codeTask.setSex(sex);
			codeTask.setName(name);
			//サーバーに送信する
			codeTask.execute();
		}
	}

	/**
	 * 認証コード欄に値を設定する.
	 * @param authCode authCode
	 */
	public void setAuthCodeText(final String authCode) {
		authCodeEdit.setText(authCode);
	}

	/**
	 * 認証コードを再度送信する.
	 */
	public void submitAgain() {
		// Runs the same lockout check and validation as a tap on the send button.
		submitAuthCode();
	}

	/**
	 * エラーメッセージを表示する.
	 *
	 * @param errorMsg errorMsg
	 */
	public void showError(final String errorMsg) {
		errorText.setText(errorMsg);
		errorText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(final View v) {
		int viewId = v.getId();
		// The keyboard is closed for every click, before the button id is examined.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(authCodeEdit.getWindowToken(), 0);

		switch (viewId) {
		case R.id.resend_auth_code_button:
		case R.id.reissueButton:
			// ボタンの連続タップを防ぐため、ボタンを一時的に非活性化にする.
			findViewById(R.id.resend_auth_code_button).setClickable(false);
			// Both resend cases disable resend_auth_code_button, whichever of the two was tapped.
			// The log label depends on fromLogin.
			if (this.fromLogin) {
				dialogHelper.logAction("\u30ed\u30b0\u30a4\u30f3\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "\u8a8d\u8a3c\u30b3\u30fc\u30c9\u306e\u518d\u767a\u884c", null);
			} else {
				dialogHelper.logAction("\u65b0\u898f\u767b\u9332\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "\u8a8d\u8a3c\u30b3\u30fc\u30c9\u306e\u518d\u767a\u884c", null);
			}
			resendAuthCode();
		    break;
		case R.id.authenticate_by_tel_button:
			// The log label is chosen by fromLogin, as in the other cases.
			if (this.fromLogin) {
				dialogHelper.logAction("\u30ed\u30b0\u30a4\u30f3\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "\u96fb\u8a71\u63a5\u7d9a\u306b\u3088\u308b\u8a8d\u8a3c", null);
			} else {
				dialogHelper.logAction("\u65b0\u898f\u767b\u9332\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "\u96fb\u8a71\u63a5\u7d9a\u306b\u3088\u308b\u8a8d\u8a3c", null);
			}
			goToTelAuth();
			break;
		case R.id.okButton:
			// 「送信」ボタンの連続タップを防ぐため、ボタンを一時的に非活性化にする.
			findViewById(R.id.okButton).setClickable(false);
			if (this.fromLogin) {
				dialogHelper.logAction("\u30ed\u30b0\u30a4\u30f3\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "OK", null);
			} else {
				dialogHelper.logAction("\u65b0\u898f\u767b\u9332\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b",
						"\u30af\u30ea\u30c3\u30af", "OK", null);
			}
			submitAuthCode();
		    break;
		case R.id.telResetButton:
			goToRegister();
		    break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 画面開始時にキーボード非表示
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_authcode_input);
		// 遷移元からのフラグを取得する.
		Bundle userExtras = getIntent().getExtras();
		if (userExtras != null) {
			isExistingUser = userExtras.getBoolean("isExistingUser", false);
			// パスワード入力不一致の時
			wrongPassword = userExtras.getBoolean("wrongPasswword", false);
			// 電話番号が有効でない場合
			hasInvalidPhoneNumber = userExtras.getBoolean("hasInvalidPhoneNumber", false);
		}

		//動作ステータスを表すプリファレンスの書込みと読込み.
		SharedPreferences settings = getSharedPreferences("startup", MODE_PRIVATE);
		// The flag is saved in the "startup" preference file, so it outlives this launch Intent.
		settings.edit().putBoolean("isExistingUser", isExistingUser).commit();
		getSharedPreferences("startup", MODE_PRIVATE).getBoolean("isExistingUser", false);

		loginName = Preferences.getStringOrEmpty(this, "login_name");
		name = Preferences.getStringOrEmpty(this, "name");
		// sex is read with getIntOrMinusOne, unlike the string values, which use getStringOrEmpty.
		sex = Preferences.getIntOrMinusOne(this, "sex");
		phoneNumber = Preferences.getStringOrEmpty(this, "phone_number");
		birthday = Preferences.getStringOrEmpty(this, "birthday");

		// ビューの取得.
		authCodeEdit = (EditText) findViewById(R.id.authcodeEdittext);
		errorText = (TextView) findViewById(R.id.errorTextview);
		detailScroll = (ScrollView) findViewById(R.id.detailScrollview);

		// リスナー設定.
		((Button) findViewById(R.id.okButton)).setOnClickListener(this);

		// 認証コード再発行ボタン.
		ImageButton reissueButton = (ImageButton) findViewById(R.id.resend_auth_code_button);
		((Button) findViewById(R.id.reissueButton)).setOnClickListener(this);
		reissueButton.setOnClickListener(this);

		// 電話による認証ボタン.
		if (wrongPassword || hasInvalidPhoneNumber) {
			// パスワード不一致または電話番号が無効の場合、異なるレイアウトを採用する
			findViewById(R.id.registerd_contents).setVisibility(View.GONE);
			// Only the layout branch that shows registerd_contents gives
			// authenticate_by_tel_button a listener. When wrongPassword or hasInvalidPhoneNumber
			// is set, that button gets no click handling.
			findViewById(R.id.login_contents).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.registerd_contents).setVisibility(View.VISIBLE);
			ImageButton nextButton = (ImageButton) findViewById(R.id.authenticate_by_tel_button);
			nextButton.setOnClickListener(this);
			findViewById(R.id.login_contents).setVisibility(View.GONE);
		}
		
		//「新規登録へボタン」
		((Button) findViewById(R.id.telResetButton)).setOnClickListener(this);

		// プッシュに登録する.
		try {
			// Push registration errors are ignored, so setup continues with the SMS receiver and
			// the logger.
			GCMIntentService.prepare(this);
		} catch (Exception e) {
			// 登録失敗は無視する
		}

		// SMS受信を監視する
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

		// The receiver is registered here and again in onRestart, and unregistered in onStop.
		smsReceiver = new SmsAuthCodeReceiver(this);
		// With onStop unregistering and onRestart registering again, incoming SMS are watched only
		// between start and stop.
		registerReceiver(smsReceiver, filter);
		
		// 操作ロガーの初期化.
		dialogHelper = UserActionLogger.getInstance(this);

		// fromLogin stays false when there are no extras, and in that case no display event is
		// logged.
		if (userExtras != null) {
			this.fromLogin = userExtras.getBoolean("fromLogin", false);
			if (this.fromLogin) {
				dialogHelper.logAction("\u30ed\u30b0\u30a4\u30f3\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b", "\u8868\u793a", null, null);
			} else {
				dialogHelper.logAction("\u65b0\u898f\u767b\u9332\u8a8d\u8a3c\u30b3\u30fc\u30c9\u5165\u529b", "\u8868\u793a", null, null);
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;

		// Back always goes to the registration screen, which finishes this one, and false is
		// returned. Every other key is passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToRegister();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (smsReceiver != null) {
			// A new filter with the same action is built here because the one from onCreate was
			// not kept in a field.
			registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	    if (smsReceiver != null) {
	    	try {
	    		// unregisterReceiver throws IllegalArgumentException when the receiver is not
	    		// registered; that case is caught.
	    		unregisterReceiver(smsReceiver);
	    	} catch (IllegalArgumentException e) {
	    		e.printStackTrace();
	    	}
	    }
	}
}
