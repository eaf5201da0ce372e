/*
 * Collects a board ticket applicant's name, reading, postal code, address, phone, mail and memo,
 * under a header built from the partner profile passed in the launching Intent. onCreate binds the
 * views and uses the stored "sex" preference to choose which profile fields fill the header image
 * and text. It also formats a deadline from the profile and attaches the touch and click listener
 * objects, which are built with this Activity. validateInputs checks the fields and writes every
 * failure, one per line, into the error panel. onActivityResult hands a positive result from the
 * confirmation screen back to this screen's own caller and closes the screen.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.view.ProgressImageView;

/**
 * BOARD TICKETの応募情報を入力するActivity.
 */
public class TicketApplyActivity extends BaseActivity {

	/** ユーザーのメッセージ. */
	public static final String EXTRA_USER_MESSAGE = "user_message";

	/** 相手のメッセージ. */
	public static final String EXTRA_PARTNER_MESSAGE = "partner_message";

	/** ユーザーのメッセージの属性情報. */
	public static final String EXTRA_USER_MESSAGE_ATTRIBUTE = "user_message_attribute";

	/** 相手のメッセージの属性情報. */
	public static final String EXTRA_PARTNER_MESSAGE_ATTRIBUTE = "partner_message_attribute";

	/** 相手の情報. */
	public static final String EXTRA_AD_DATA = "ad_data";

	/** メッセージID. */
	public static final String EXTRA_MESSAGE_ID = "messageid";

	/** 応募結果. */
	public static final String EXTRA_STATUS = "status";

	/** 性別の比較に使う値. */
	private static final int DEFAULT_VALUE = 0;

	/** ユーザーのメッセージ. */
	DataMessage userMessage;

	/** 氏名EditText. */
	EditText nameEdit;

	/** ふりがなEditText. */
	EditText furiganaEdit;

	/** 郵便番号EditText. */
	EditText zipEdit;

	/** 都道府県Spinner. */
	Spinner prefSpinner;

	/** 都道府県Button. */
	Button prefButton;

	/** 市区町村EditText. */
	EditText cityEdit;

	/** 町村・番地EditText. */
	EditText buildingEdit;

	/** 電話番号EditText. */
	EditText telEdit;

	/** E-Mail Address EditText. */
	EditText mailEdit;

	/** 備考EditText. */
	EditText memoEdit;
	
	/** HeaderのLayout. */
	RelativeLayout headerLayout;
	
	/** ScrollView. */
	ScrollView scrollView;
	
	/** ユーザー操作のロガー. */
	UserActionLogger dialogHelper;
	
	/** 都道府県Spinnerのリスナー. */
	View.OnTouchListener spinnerTouchListener = new TicketTouchListener(this);

	/** 応募ボタンのリスナー. */
	View.OnClickListener applyClickListener = new TicketApplyClickListener(this);
	
	/** 相手の情報. */
	private UserProfile adData;

	/**
	 * 入力した内容が正しいかチェックする
	 * @return true:不正あり false:正しい
	 */
	final boolean validateInputs() {
		// hasError is what the caller gets; msg exists only for display. Each failed check appends
		// its text, preceded by "\n" unless msg is still empty, so messages appear one per line in
		// field order, e.g. empty name and empty city give "name error\ncity error".
		boolean hasError = false;
		String msg = "";
		// 氏名
		if (nameEdit.getText().toString().equals("")) {
			hasError = true;
			msg += this.getResources().getString(R.string.ticket_error_name);
		}
		// ふりがな
		if (furiganaEdit.getText().toString().equals("")) {
			hasError = true;
			msg = msg.equals("")
					? msg + this.getResources()
					.getString(R.string.ticket_error_kana) : msg
					+ "\n" + this.getResources().getString(R.string.ticket_error_kana);
		}
		// 郵便番号
		if (zipEdit.getText().toString().equals("")) {
			hasError = true;
			msg = msg.equals("") ? msg + this.getResources().getString(R.string.ticket_error_zip)
					: msg + "\n" + this.getResources().getString(R.string.ticket_error_zip);
		} else {
			// Hyphens are stripped first, so "123-4567" becomes "1234567", which parses and has
			// length 7 and passes. "12a4567" makes parseLong throw and is reported as a format
			// error, not a length error.
			String zip = zipEdit.getText().toString().replace("-", "");
			try {
				Long.parseLong(zip);
				// Reached only when the stripped text parsed as a number; "123456" parses but has
				// length 6 and gets the count error.
				if (zip.length() != 7) {
					hasError = true;
					msg = msg.equals("")
							? msg + this.getResources().getString(
									R.string.ticket_error_zip_count) : msg
							+ "\n" + this.getResources().getString(R.string.ticket_error_zip_count);
				}
			} catch (Exception e) {
				hasError = true;
				msg = msg.equals("")
						? msg + this.getResources().getString(R.string.ticket_error_zip_num) : msg
						+ "\n" + this.getResources().getString(R.string.ticket_error_zip_num);
			}
		}
		// 市区町村
		if (cityEdit.getText().toString().equals("")) {
			hasError = true;
			msg = msg.equals("") ? msg + this.getResources().getString(R.string.ticket_error_city)
					: msg + "\n" + this.getResources().getString(R.string.ticket_error_city);
		}
		// 電話番号
		if (telEdit.getText().toString().equals("")) {
			hasError = true;
			msg = msg.equals("") ? msg + this.getResources().getString(R.string.ticket_error_tel)
					: msg + "\n" + this.getResources().getString(R.string.ticket_error_tel);
		} else {
			// The same hyphen stripping applies: "03-1234-5678" becomes "0312345678", 10 digits,
			// accepted. 9 or 12 digits give the count error. Digit runs too long for a long make
			// parseLong throw, so they get the format error instead.
			String tel = telEdit.getText().toString().replace("-", "");
			try {
				Long.parseLong(tel);
				int telLength = tel.length();
				if (telLength < 10 || telLength > 11) {
					hasError = true;
					msg = msg.equals("")
							? msg + this.getResources()
							.getString(R.string.ticket_error_tel_count) : msg
							+ "\n" + this.getResources().getString(R.string.ticket_error_tel_count);
				}
			} catch (Exception e) {
				hasError = true;
				msg = msg.equals("")
						? msg + this.getResources().getString(R.string.ticket_error_tel_num) : msg
						+ "\n" + this.getResources().getString(R.string.ticket_error_tel_num);
			}
		}
		// メールアドレス
		if (mailEdit.getText().toString().equals("")) {
			hasError = true;
			msg = msg.equals("") ? msg + this.getResources().getString(R.string.ticket_error_mail)
					: msg + "\n" + this.getResources().getString(R.string.ticket_error_mail);
		} else {
			// Only the presence of "@" is tested here. The second branch rejects text where the
			// mark is the first or the last character.
			if (mailEdit.getText().toString().indexOf("@") == -1) {
				hasError = true;
				msg = msg.equals("")
						? msg + this.getResources()
						.getString(R.string.ticket_error_mail_illegal) : msg
						+ "\n" + this.getResources().getString(R.string.ticket_error_mail_illegal);
			} else if (mailEdit.getText().toString().indexOf("@") == 0
					|| ((mailEdit.getText().toString().lastIndexOf("@") + 1) == mailEdit.getText().toString().length())) {
				hasError = true;
				msg = msg.equals("")
						? msg + this.getResources()
						.getString(R.string.ticket_error_mail_illegal) : msg
						+ "\n" + this.getResources().getString(R.string.ticket_error_mail_illegal);
			}
		}

		// The panel is only made visible and given text here; when there are no errors the panel's
		// current state is left as it is.
		if (!msg.equals("")) {
			((LinearLayout) findViewById(R.id.errorLinearlayout)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.errorTextview)).setText(msg);
		}

		// true means at least one check failed; msg and hasError are set together, so a non-empty
		// panel text always matches a true return.
		return hasError;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// requestCode and resultCode are not inspected; only the extras decide. With EXTRA_RESULT
		// true, the status is forwarded together with the message id this Activity was itself
		// launched with, under RESULT_CODE_OK, and the screen closes. Any other result keeps the
		// form open for editing.
		if (data != null) {
			boolean status = data.getBooleanExtra(EXTRA_STATUS, false);

			boolean result = data.getBooleanExtra(TicketApplyConfirmActivity.EXTRA_RESULT, false);
			if (result) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_STATUS, status);
				intent.putExtra(TicketApplyConfirmActivity.EXTRA_RESULT, true);
				intent.putExtra(EXTRA_MESSAGE_ID, getIntent().getStringExtra(EXTRA_MESSAGE_ID));
				setResult(TicketApplyConfirmActivity.RESULT_CODE_OK, intent);
				finish();
			}
		}
		// super is called in every case, including after finish has been requested.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dialogHelper = UserActionLogger.getInstance(this);
		dialogHelper.logAction("\u30dc\u30fc\u30c9Ticket\u5fdc\u52df", "\u8868\u793a", "OK", null);

		setContentView(R.layout.ticket_apply);

		// 画面開始時にキーボード非表示
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// ビューの取得
		nameEdit = (EditText) findViewById(R.id.nameEdittext);
		// The name field gets focus while the soft input mode set above keeps the keyboard closed
		// at start.
		nameEdit.requestFocus();
		furiganaEdit = (EditText) findViewById(R.id.furiganaEdittext);
		zipEdit = (EditText) findViewById(R.id.addrNumEdittext);
		prefSpinner = (Spinner) findViewById(R.id.prefSpinner);
		prefButton = (Button) findViewById(R.id.prefButton);
		cityEdit = (EditText) findViewById(R.id.cityEdittext);
		buildingEdit = (EditText) findViewById(R.id.buildingEdittext);
		telEdit = (EditText) findViewById(R.id.telEdittext);
		mailEdit = (EditText) findViewById(R.id.mailEdittext);
		memoEdit = (EditText) findViewById(R.id.memoEdittext);
		headerLayout = (RelativeLayout) findViewById(R.id.applyHeaderRelativelayout);
		scrollView = (ScrollView) findViewById(R.id.applyScrollview);
		// 受け取ったデータ
		Intent intent = getIntent();
		userMessage = (DataMessage) intent.getSerializableExtra(EXTRA_USER_MESSAGE);
		//相手の情報
		adData = (UserProfile) intent.getSerializableExtra(EXTRA_AD_DATA);
		
		// 自分の性別で分ける
		int myDefaultSex = Preferences.getIntOrMinusOne(this, "sex");
		
		ProgressImageView partnerImageview = (ProgressImageView) findViewById(R.id.titleImageview);
		String titleImageUrl = "";
		String headerMidasi = "";
		// When the stored sex equals DEFAULT_VALUE (0), the image URL comes from getRelationship
		// and the header text from getZodiac. Any other stored value uses getBirthplace and
		// getNameKana instead.
		if ( myDefaultSex == DEFAULT_VALUE ) {
			titleImageUrl = adData.getRelationship();
			headerMidasi = adData.getZodiac();
		} else {
			titleImageUrl = adData.getBirthplace();
			headerMidasi = adData.getNameKana();
		}
		// Image load failures are swallowed so that the header text and deadline below still get
		// filled.
		try {
			partnerImageview.loadCachedImage(titleImageUrl, 100);
		} catch (Exception e) {
			// 画像の読み込み失敗は無視する
		}
		TextView headerPuratTextview = (TextView) findViewById(R.id.titleTextview);
		TextView headerMidasiTextview = (TextView) findViewById(R.id.midasiTextview);
		// 見出しが改行を含む場合、最初の部分はタイトル用にそのまま。２行目以降は見出し用として結合する
		String[] messages = headerMidasi.split("\n");
		String groupMessage = "";

		// For "Title\nLine A\nLine B", element 0 "Title" goes to the title view and the rest is
		// rejoined as "Line A\nLine B". Text without a newline leaves the second view empty; an
		// empty string yields one element "" and sets an empty title.
		for (int i = 0; i < messages.length; i++) {
			if (i == 0) {
				headerPuratTextview.setText(messages[0]);
			} else {
				if (groupMessage.equals("")) {
					groupMessage = groupMessage + messages[i];
				} else {
					groupMessage  = groupMessage + "\n" + messages[i];
				}
			}
		}
		headerMidasiTextview.setText(groupMessage);

		TextView limitTextview = (TextView) findViewById(R.id.limitTextview);
		String limitMsg = getString(R.string.ticket_limit_date);
		String boardLimitDate = adData.getFortuneTelling();
		// The value is cut at fixed offsets, so it needs at least eight characters, and anything
		// after the eighth is dropped. For example, "12345678" is displayed after the label as
		// "1234-56-78".
		String boardLimitDateDisplay = limitMsg + boardLimitDate.substring(0, 4)
				+ "-" + boardLimitDate.substring(4, 6)
				+ "-" + boardLimitDate.substring(6, 8);
		limitTextview.setText(boardLimitDateDisplay);
		
		// 都道府県Spinnerのリスナー設定
		prefSpinner.setOnTouchListener(spinnerTouchListener);
		// The spinner and the button share one listener instance, so touching either one runs the
		// same handler.
		prefButton.setOnTouchListener(spinnerTouchListener);

		// 応募ボタンのリスナー設定
		((Button) findViewById(R.id.okButton)).setOnClickListener(applyClickListener);
	}

}
