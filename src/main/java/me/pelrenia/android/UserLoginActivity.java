/*
 * Login screen. It takes a typed phone number and a birthday chosen in a date picker, and
 * validates both. On success it converts the number to international form, logs both values and
 * runs PhoneLoginTask with this activity. The name, sex, birthday and phoneNumber extras are kept
 * and forwarded to UserRegistActivity when the registration text is tapped. onStart and onStop
 * report to Google Analytics.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.StringUtil;

public class UserLoginActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

	private UserActionLogger tracker;

	private EditText telEditText;
	private EditText birthdayEditText;
	private TextView errorText;
	private ScrollView scrollView;
	private TextView registrationText;
	
	private String name = "";
	private String phoneNumber = "";
	private String birthday;
	/**
	 * Defaults to 99999 when the intent carries no "sex" extra.
	 */
	private int sex;
	
	/**
	 * Initial date for the picker, with a zero-based month as DatePicker expects. It is updated by
	 * onDateSet, so reopening the picker shows the last chosen date.
	 */
	private int year;
	private int month;
	private int day;
	
	/**
	 * Holds the open date dialogs so that at most one stays on screen.
	 */
	private List datePickers;

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_login);
		
		Intent intent = getIntent();
		// Missing string extras become "" so that later equals checks and putExtra calls never see
		// null.
		name = intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name");
		sex = intent.getIntExtra("sex", 99999);
		birthday = intent.getStringExtra("birthday") == null ? "" : intent.getStringExtra("birthday");
		phoneNumber = intent.getStringExtra("phoneNumber") == null ? "" : intent.getStringExtra("phoneNumber") ;
		

		telEditText = (EditText) findViewById(R.id.telEdittext);
		birthdayEditText = (EditText) findViewById(R.id.birthdayEdittext);
		errorText = (TextView) findViewById(R.id.errorTextview);
		scrollView = (ScrollView) findViewById(R.id.detailScrollview);
		registrationText = (TextView) findViewById(R.id.registration_text);

		Button button = (Button) findViewById(R.id.loginButton);
		
		// クリックリスナーの登録
		button.setOnClickListener(this);
		registrationText.setOnClickListener(this);

		// 生年月日のクリックリスナーの設定
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			date = dateFormat.parse(birthday);
		} catch (ParseException e) {
			date = new Date();
		}
		
		// The picker always starts at 1 January 1985; the birthday extra does not affect these
		// values.
		year = 1985;
		month = 0;
		day = 1;
		
		birthdayEditText.setOnClickListener(this);
		
		tracker = UserActionLogger.getInstance(this);
		tracker.logAction("ログイン", "表示", null, null);
	}
	
	/**
	 * ユーザーの入力に従って検証を行う
	 * @return　エラーメッセージ（あれば）
	 */
	private String buildErrorMessage(){
		// エラーメッセージをつくる
		List<String> list = new ArrayList<String>();

		// 電話番号が存在しているか
		String tel = StringUtil.stripSeparators(telEditText.getText().toString());
		// Validation reads the edit text; login itself uses the birthday field that onDateSet
		// fills.
		String birthday = birthdayEditText.getText().toString();

		// An empty stripped number gives the required error. Otherwise, after "+" is removed, the
		// rest must parse as a long. "+81901234" passes as 81901234; any leftover non-digit, or
		// more than 19 digits (long overflow), gives the number error.
		if (tel.equals("")) {
			list.add(getString(R.string.user_error_tel));
		} else {
			// スペースを抜いた電話番号が空の場合は有効な電話番号ではありえないのでチェックする必要はない
			try {
				Long.parseLong(tel.replace("+", ""));
			} catch (Exception e) {
				list.add(getString(R.string.user_error_tel_num));
			}
		}

		if (birthday.equals("")) {
			list.add(getString(R.string.user_error_birthday));
		}
		
		// Each error is prefixed with "・" and placed on its own line. When there are no errors,
		// trim leaves "", which attemptLogin treats as success.
		StringBuilder sb = new StringBuilder();
		for (String error : list){
			sb.append("・");
			sb.append(error);
			sb.append("\n");
		}
		
		return sb.toString().trim();
	}

	/**
	 * ユーザーがログインボタンを押したときの処理
	 */
	private void attemptLogin() {

		// エラーメッセージ
		String errorMessage = buildErrorMessage();
		

		if (!errorMessage.equals("")) {
			// エラーメッセージの設定
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(errorMessage);
			// エラーメッセージにスクロールさせる
			scrollView.smoothScrollTo(0, 0);
		} else {
			// エラーメッセージのクリア
			errorText.setVisibility(View.GONE);

			// The conversion uses the text as typed, not the stripped copy that was validated.
			String convertedPhoneNumber = StringUtil.toInternationalPhone(telEditText.getText().toString());
			// Holds "yyyyMMdd" from onDateSet. If the user never picked a date, it keeps the value
			// from the birthday extra, or "".
			String birthday = this.birthday;
			tracker.logAction("ログイン", "テキスト", "電話番号", convertedPhoneNumber);
			tracker.logAction("ログイン", "テキスト", "誕生日", birthday);
			PhoneLoginTask task3 = new PhoneLoginTask(this, convertedPhoneNumber, birthday);
			task3.execute();
		}	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget
	 * .DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		// month + 1 undoes the picker's zero-based month. For example, (1985, 0, 1) gives
		// "19850101", and the field and the visible text get the same string.
		birthday = String.format("%d%02d%02d", year, month + 1, day);
		String dateText = String.format("%d%02d%02d", year, month + 1, day);
		birthdayEditText.setText(dateText);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthdayEdittext:
			// 先に開いている日付選択Dialogをすべて閉じる
			if (datePickers == null) {
				datePickers = new ArrayList();
			}
			// Dismisses and removes every earlier dialog before showing the new one, so repeated
			// taps never stack pickers.
			Iterator i = datePickers.iterator();
			while (i.hasNext()) {
				DatePickerDialog dialog = (DatePickerDialog) i.next();
				dialog.dismiss();
				i.remove();
			}
			DatePickerDialog dialog = new DatePickerDialog(this, this, year, month,
					day);
			dialog.show();
			datePickers.add(dialog);
			break;
			
		case R.id.loginButton:
			tracker.logAction("ログイン", "クリック", "ログイン", null);
			attemptLogin();
			break;
			
		case R.id.registration_text:
			tracker.logAction("ログイン", "クリック", "新規登録はこちら", null);
			// Forwards the extras received in onCreate (the birthday may since have been changed
			// by the picker) and finishes this screen, so back does not return to it.
			Intent intent = new Intent(this, UserRegistActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("sex", sex);
			intent.putExtra("birthday", birthday);
			intent.putExtra("phoneNumber", phoneNumber);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	@Override
    protected void onStart() {
       super.onStart();
       Log.v("GoogleAnalytics", "UserLoginActivity: onStart()");
       // Sets the analytics dispatch period to 120 seconds before activityStart, which is paired
       // with activityStop in onStop.
       GAServiceManager.getInstance().setDispatchPeriod(120);
       EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       Log.v("GoogleAnalytics", "UserLoginActivity: onStop()");
       EasyTracker.getInstance().activityStop(this);
    }
}
