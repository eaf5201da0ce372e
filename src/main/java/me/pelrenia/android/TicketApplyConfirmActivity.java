/*
 * Shows the applicant details received as Intent string extras as a read-only confirmation page
 * and wires the modify and send buttons to listener objects built with this Activity. The EXTRA_
 * keys are the names a caller must use. EXTRA_RESULT, EXTRA_STATUS and RESULT_CODE_OK (900) are
 * the values TicketApplyActivity.onActivityResult reads back. progressDialog and resultCallback
 * are package-visible fields that onCreate never touches.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.pelrenia.android.api.TicketRegistrationCallback;
import me.pelrenia.android.model.DataMessage;

/**
 * BOARD TICKET申請の確認画面のActivity.
 */
public class TicketApplyConfirmActivity extends BaseActivity {
	/** 対象メッセージ. */
	public static final String EXTRA_MESSAGE = "message";

	/** メッセージ ID. */
	public static final String EXTRA_MESSAGE_ID = "messageid";

	/** 氏名. */
	public static final String EXTRA_NAME = "name";

	/** フリガナ. */
	public static final String EXTRA_FURIGANA = "furigana";

	/** 郵便番号. */
	public static final String EXTRA_ZIP = "zip";

	/** 都道府県. */
	public static final String EXTRA_PREF = "pref";

	/** 市町村. */
	public static final String EXTRA_CITY = "city";

	/** 町村・番地. */
	public static final String EXTRA_ADDRESS = "address";

	/** 電話番号. */
	public static final String EXTRA_TEL = "tel";

	/** E-Mail Address. */
	public static final String EXTRA_MAIL = "mail";

	/** 備考. */
	public static final String EXTRA_COMMENT = "comment";

	/** 応募結果. */
	public static final String EXTRA_STATUS = "status";

	/** 戻す結果. */
	public static final String EXTRA_RESULT = "result";

	/** 応募OK. */
	public static final int RESULT_CODE_OK = 900;

	/** The user message. */
	DataMessage userMessage;

	/** The progress dialog. */
	ProgressDialog progressDialog;

	/** 修正. */
	View.OnClickListener modifyClickListener = new TicketCancelListener(this);

	/** 送信. */
	View.OnClickListener sendClickListener = new TicketSubmitListener(this);

	/** 結果のコールバック. */
	TicketRegistrationCallback resultCallback = new TicketSubmitCallback(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_apply_confirm);

		Intent intent = getIntent();
		// The message arrives as a Serializable extra and is kept in userMessage; the cast fails
		// if the extra holds another type.
		userMessage = (DataMessage) intent.getSerializableExtra(EXTRA_MESSAGE);

		// 以下、入力された項目を表示する
		// 氏名
		String name = intent.getStringExtra(EXTRA_NAME);
		TextView nameTextview = (TextView) findViewById(R.id.nameTextview);
		nameTextview.setText(name);
		// ふりがな
		String furigana = intent.getStringExtra(EXTRA_FURIGANA);
		TextView furiganaTextview = (TextView) findViewById(R.id.furiganaTextview);
		furiganaTextview.setText(furigana);
		// 郵便番号
		String zip = intent.getStringExtra(EXTRA_ZIP);
		TextView zipTextview = (TextView) findViewById(R.id.addrNumTextview);
		// The postal code is shown after a fixed prefix character, exactly as passed, with no
		// hyphen added or removed.
		zipTextview.setText("\u3012" + zip);
	    // 住所
		String pref = intent.getStringExtra(EXTRA_PREF);
		String city = intent.getStringExtra(EXTRA_CITY);
		String address = intent.getStringExtra(EXTRA_ADDRESS);
		// The three parts are joined with no separator, so pref "A", city "B" and address "C"
		// display as "ABC".
		String addrStr = pref + city + address;
		TextView addrTextview = (TextView) findViewById(R.id.addrTextview);
		addrTextview.setText(addrStr);
	    // 電話番号
		String tel = intent.getStringExtra(EXTRA_TEL);
		TextView telTextview = (TextView) findViewById(R.id.telTextview);
		telTextview.setText(tel);
		// E-Mail Address
		String mail = intent.getStringExtra(EXTRA_MAIL);
		TextView mailTextview = (TextView) findViewById(R.id.mailTextview);
		mailTextview.setText(mail);
	    // 備考
		String memo = intent.getStringExtra(EXTRA_COMMENT);
		TextView memoTextview = (TextView) findViewById(R.id.memoTextview);
		// The memo is displayed as passed; an empty memo leaves the view blank.
		memoTextview.setText(memo);

		// 修正ボタン
		Button modfyTicketButton = (Button) findViewById(R.id.modifyButton);
		// 修正ボタンのリスナー設定
		modfyTicketButton.setOnClickListener(modifyClickListener);
		
		// 送信Buttonのリスナー設定.
		Button sendButton = (Button) this.findViewById(R.id.sendButton);
		// リスナー設定
		sendButton.setOnClickListener(sendClickListener);

	}
}
