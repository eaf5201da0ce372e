/*
 * Collects a new user's name, sex, phone number, birthday and policy agreement, validates them,
 * and hands valid data to RegistTask. onClick dispatches every button. The OK path runs
 * submitRegistration, which calls validateInput and then either shows the joined error text or
 * configures and executes RegistTask. onCreate pre-fills the form from intent extras. onDateSet
 * keeps the year, month and day fields and the yyyyMMdd birthday string that validation and the
 * login hand-off both read. The login button passes the current form values to UserLoginActivity
 * under the same extra keys that onCreate reads.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.StringUtil;

/**
 * 新規登録画面
 */
public class UserRegistActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    /** 性別が未選択であることを表す値 */
    private static final int NO_SEX = 99999;
    /** 日付選択ダイアログの「年」 */
    private int year;
    /** 日付選択ダイアログの「月」(0始まり) */
    private int month;
    /** 日付選択ダイアログの「日」 */
    private int day;
    /** 「名前」入力欄 */
    private EditText nameEdit;
    /**  「電話番号」入力欄 */
    private EditText telEdit;
    /** 誕生日の年月日入力表示 */
    private TextView birthdayText;
    /** 利用規約のチェック */
    private CheckBox policyCheckBox;
    /** エラーメッセージ */
    private TextView errorText;
    /** 詳細部分スクロール表示 */
    private ScrollView detailScrollView;
    /** ラジオグループ */
    private RadioGroup genderRadioGroup;
    /** 表示中の日付選択ダイアログ */
    private List datePickerDialogs;
    /** 操作ログ */
    static UserActionLogger analytics;
    /** 誕生日 (yyyyMMdd) */
    private String birthday;

    /**
     * エラーメッセージ表示
     *
     * @param message 表示メッセージ
     */
    private void showError (String message) {
        // A message replaces any earlier error text and makes the view visible; empty text,
        // meaning validation passed, leaves the view as it is.
        if (message.equals("") || message == null) {
            return;
        }
        this.errorText.setText(message);
        this.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * 入力チェック
     *
     * @return エラーメッセージ (エラーが無ければ空文字)
     */
    private String validateInput () {
        // Builds one entry per failed rule, always in the order name, sex, phone, birthday,
        // policy. The phone check works on the separator-stripped text.
        final List<String> errors = new ArrayList<String>();
        String name = this.nameEdit.getText().toString();
        String phoneNumber = StringUtil.stripSeparators(this.telEdit.getText().toString());
        String birthday = this.birthday;

        // 名前が空
        if (name.equals("")) {
            errors.add(getString(R.string.user_error_name));
        }

        // 性別
        if (getSelectedSex() == NO_SEX) {
            errors.add(getString(R.string.user_error_sex));
        }

        // 電話番号
        // 電話番号未入力
        if (phoneNumber.equals("")) {
            errors.add(getString(R.string.user_error_tel));
        } else {
            // 電話番号に数字以外が含まれる
            try {
                // Only whether parsing succeeds matters. Any text Long.parseLong rejects, such as
                // letters or more than 19 digits (which overflow a long), records the
                // numeric-format error instead of the empty error.
                Long.parseLong(phoneNumber);
            } catch (Exception e) {
                errors.add(getString(R.string.user_error_tel_num));
            }
        }

        // 誕生年月日
        // 年月日未入力
        if (birthday.equals("")) {
            errors.add(getString(R.string.user_error_birthday));
        }

        // 利用規約に同意チェック
        if (!this.policyCheckBox.isChecked()) {
            errors.add(getString(R.string.user_error_policy_checked));
        }

        final StringBuilder builder = new StringBuilder();

        for (final String s: errors) {
            builder.append("\u30fb"); // 「・」
            builder.append(s);
            builder.append("\n");
        }

        // Each error becomes "・", the text and a newline, and trim drops the final newline. Two
        // errors yield "・A\n・B", and no errors yield "", which is the value submitRegistration
        // tests for.
        return builder.toString().trim();
    }

    /**
     * 選択された性別IDを取得
     *
     * @return 性別ID
     */
    private int getSelectedSex () {
        // Maps the checked button to 0 for male and 1 for female. With nothing checked,
        // getCheckedRadioButtonId returns -1, which falls to NO_SEX and is reported by
        // validateInput.
        int gender;
        switch (genderRadioGroup.getCheckedRadioButtonId()) {
            case R.id.maleRadio:
                gender = 0;
                break;
            case R.id.femaleRadio:
                gender = 1;
                break;
            default:
                gender = NO_SEX;
        }

        return gender;
    }

    /**
     * 登録処理
     */
    private void submitRegistration () {
        final String error = validateInput();

        // On failure, the OK button disabled in onClick is made clickable again and the form
        // scrolls to the top; on success it stays unclickable while RegistTask runs.
        if (!error.equals("")) {
            showError(error);
            detailScrollView.smoothScrollTo(0, 0);
            findViewById(R.id.okButton).setClickable(true);
            return;
        }

        int sex = getSelectedSex();
        final String name = this.nameEdit.getText().toString();
        // Registration sends toInternationalPhone applied to the raw field text, while validation
        // only checked the separator-stripped form of that text.
        final String phoneNumber = StringUtil.toInternationalPhone(this.telEdit.getText().toString());
        final String birthday = this.birthday;
        // The login name is not taken from the form: it is 50 random letters from
        // RandomStringUtils, generated fresh on each submit.
        final String loginName = RandomStringUtils.randomAlphabetic(50);

        final RegistTask registTask = new RegistTask(this);
        registTask.setBirthday(birthday);
        registTask.setLoginName(loginName);
        registTask.setUserName(name);
        registTask.setPhoneNumber(phoneNumber);
        registTask.setSex(sex);
        registTask.execute();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
    @Override
    public void onClick (View view) {
        Intent intent;
        final int id = view.getId();
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (id) {
            // The button is made unclickable before submitRegistration to block double submits;
            // submitRegistration makes it clickable again only when validation fails.
            case R.id.okButton:
                // 連続して押されないように無効化
                findViewById(R.id.okButton).setClickable(false);
                inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                analytics.logAction("新規登録", "クリック", "OK", null);
                submitRegistration();
                break;
            case R.id.femaleRadio:
                analytics.logAction("新規登録", "クリック", "女性", null);
                break;
            case R.id.maleRadio:
                analytics.logAction("新規登録", "クリック", "男性", null);
                break;
            case R.id.birthdayEdittext:
                // 表示中のダイアログを閉じてから日付選択ダイアログを表示する
                if (datePickerDialogs == null) {
                    datePickerDialogs = new ArrayList<DatePickerDialog>();
                }
                for (final Iterator iterator = datePickerDialogs.iterator(); iterator.hasNext();) {
                    final DatePickerDialog datePickerDialog = (DatePickerDialog) iterator.next();
                    datePickerDialog.dismiss();
                    iterator.remove();
                }
                // The picker starts at the stored year, month and day, which are 1985, 0 and 1
                // until onDateSet saves a choice, and it reports back to this activity's
                // onDateSet.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
                datePickerDialog.show();
                datePickerDialogs.add(datePickerDialog);
                break;
            case R.id.loginButton:
                inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                final String name = nameEdit.getText().toString();
                final int sex = getSelectedSex();
                final String birthday = this.birthday;
                // Unlike submitRegistration, the phone text goes to the login screen unconverted;
                // sex may be NO_SEX and birthday may be empty.
                final String phoneNumber = telEdit.getText().toString();
                // ログイン画面へ移動
                intent = new Intent(this, UserLoginActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("birthday", birthday);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
                analytics.logAction("新規登録", "クリック", "ログイン", null);
                // finish removes this screen from the back stack, so coming back here means a new
                // instance whose onCreate rebuilds the form from extras.
                finish();
                break;
            case R.id.terms_text:
                intent = new Intent(this, TermsActivity.class);
                analytics.logAction("新規登録", "クリック", "利用規約", null);
                startActivity(intent);
                break;
        }
    }

    /*
      (non-Javadoc)
      @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard starts hidden, so it does not cover the form when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.user_regist);
        // analytics is static and is assigned on each onCreate; onClick relies on this assignment
        // having happened.
        analytics = UserActionLogger.getInstance(this);
        analytics.logAction("新規登録", "表示", null, null);

        // Intentから各値を取り出す
        final Intent intent = getIntent();
        String name;
        if (intent.getStringExtra("name") == null) {
            name = "";
        } else {
            name = intent.getStringExtra("name");
        }

        // A missing sex extra defaults to NO_SEX, which matches no case in the switch below and
        // leaves both radio buttons unchecked.
        int sex = intent.getIntExtra("sex", NO_SEX);

        String birthday;
        if (intent.getStringExtra("birthday") == null) {
            birthday = "";
        } else {
            birthday = intent.getStringExtra("birthday");
        }

        String phoneNumber;
        if (intent.getStringExtra("phoneNumber") == null) {
            phoneNumber = "";
        } else {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            dateFormat.parse(birthday);
        } catch (final ParseException e) {
            new Date();
        }
        // The picker's initial date is 1 January 1985. month is zero-based, as DatePickerDialog
        // expects, and onDateSet overwrites all three fields.
        year = 1985;
        month = 0;
        day = 1;

        // 名前をセット
        nameEdit = (EditText) findViewById(R.id.nameEdittext);
        nameEdit.setText(name);

        // 電話番号をセット
        telEdit = (EditText) findViewById(R.id.telEdittext);
        telEdit.setText(phoneNumber);

        birthdayText = (TextView) findViewById(R.id.birthdayEdittext);
        birthdayText.setOnClickListener(this);
        this.birthday = birthday;

        // An empty birthday leaves the text view as inflated; a passed-in value is shown exactly
        // as received.
        if (!this.birthday.equals("")) {
            birthdayText.setText(this.birthday);
        }
        // 詳細部分スクロール表示
        detailScrollView = (ScrollView) findViewById(R.id.detailScrollview);
        // ラジオグループ
        genderRadioGroup = (RadioGroup) findViewById(R.id.genderRadiogroup);
        findViewById(R.id.maleRadio).setOnClickListener(this);
        findViewById(R.id.femaleRadio).setOnClickListener(this);
        // 性別の選択肢選択
        switch (sex) {
            case 0:
                genderRadioGroup.check(R.id.maleRadio);
                break;
            case 1:
                genderRadioGroup.check(R.id.femaleRadio);
                break;
        }
        // 利用規約チェック
        policyCheckBox = (CheckBox) findViewById(R.id.policyCheckbox);
        // エラーメッセージ表示
        errorText = (TextView) findViewById(R.id.error_text);
        // 登録する
        ((Button) findViewById(R.id.okButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.loginButton)).setOnClickListener(this);

        // 利用規約
        ((TextView) findViewById(R.id.terms_text)).setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
    */
    @Override
    public void onDateSet (DatePicker datePicker, int yearOfYear, int monthOfYear, int dayOfMonth) {
        // Storing the chosen date makes the next picker open on that date instead of the 1985
        // default.
        year = yearOfYear;
        month = monthOfYear;
        day = dayOfMonth;

        // The month arrives zero-based, so it is shifted by one and zero-padded: onDateSet(picker,
        // 1990, 4, 7) gives "19900507", the string that validateInput checks and RegistTask
        // receives.
        this.birthday = String.format("%d%02d%02d", year, month + 1, day);
        final String b = String.format("%d%02d%02d", yearOfYear, monthOfYear + 1, dayOfMonth);
        birthdayText.setText(b);
    }

    @Override
    protected void onStart () {
        super.onStart();
        Log.v("GoogleAnalytics", "UserRegistActivity: onStart()");
        GAServiceManager.getInstance().setDispatchPeriod(120);
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop () {
        super.onStop();
        Log.v("GoogleAnalytics", "UserRegistActivity: onStop()");
        EasyTracker.getInstance().activityStop(this);
    }
}
