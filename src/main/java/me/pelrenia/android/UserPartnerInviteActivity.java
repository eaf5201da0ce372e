/*
 * Invites a partner by phone number. The number is typed or picked from contacts; when the picked
 * name has several numbers, a reusable custom dialog lets the user choose one. OK validates the
 * number, converts it to international form and compares it with the number stored under
 * "invite_phone_number". If they differ, a confirm dialog appears, and "はい" sends with
 * deleteExisting true; if they match or nothing is stored, it sends directly with false. Sending
 * stores the number and runs InvitePartnerTask. An SMS_SENT receiver is registered from onResume
 * to onPause, and the "reinvite" and "hasBlockedUser" extras change the title and lead text.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.StringUtil;

public class UserPartnerInviteActivity extends BaseActivity implements DialogInterface.OnClickListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	private UserActionLogger tracker;

	/**
	 * Identifies the contact-picker result in onActivityResult.
	 */
	private static final int REQUEST_PICK_CONTACT = 12761;
	
	private EditText phoneEditText;
	private TextView errorText;
	private ScrollView scrollView;
	
	/**
	 * Set by submitInvite to the converted number, and read by the confirm dialog's positive
	 * button.
	 */
	String invitePhoneNumber;
	private String[] contactNumbers;
	/**
	 * Static; showPhoneNumberDialog clears it each time a number list opens.
	 */
	private static String selectedNumber;
	
	private AlertDialog confirmDialog;
	private Dialog selectDialog;
	public ListView phoneNumberList;
	/**
	 * Adapter for the number-selection list; onItemClick calls notifyDataSetChanged on it after
	 * recolouring rows.
	 */
	CheckedItemAdapter adapter;
	private boolean isReinvite = false;
	private boolean hasBlockedUser = false;
	
	/**
	 * The same action string builds sentPendingIntent and the receiver's IntentFilter, so
	 * broadcasts sent through that intent reach smsReceiver.
	 */
	static final String ACTION_SMS_SENT = "SMS_SENT";
	
	/**
	 * Assigned in onCreate on every creation of this activity.
	 */
	static PendingIntent sentPendingIntent;
	static PendingIntent pendingIntent;
	
	/**
	 * Registered in onResume and unregistered in onPause. The calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver smsReceiver = new InviteSentReceiver(this);
	
	
	static KiiObject kiiObject;
	
	/**
	 * Reads DISPLAY_NAME from the first row of the picked contact. A null URI or a null cursor
	 * gives null.
	 */
	private String getContactName(Uri uri){
		
		String name = null;
		if (uri != null){
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null){
				cursor.moveToFirst();
				
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				cursor.close();
			}
		}
		
		return name;
	}
	
	/**
	 * エラーメッセージのセット
	 * @param text エラーメッセージ
	 */
	private void showError(String text){
		// An empty message leaves the current error text and visibility unchanged.
		if(!text.equals("") && text != null){
			errorText.setText(text);
			errorText.setVisibility(View.VISIBLE);
		}
	}
	
	private void saveAndSendInvite(String phoneNumber, boolean deleteExisting){
		// Stored before the task runs, so the next submitInvite compares the entered number
		// against this one.
		Preferences.commitString(getApplicationContext(), "invite_phone_number", phoneNumber);
		
		InvitePartnerTask task = new InvitePartnerTask(this);
		task.setDeleteExisting(deleteExisting);
		// wrong partnerに合致した場合は再招待行う
		task.setResend(hasBlockedUser);
		
		task.execute();
	}
	
	/**
	 * Reuses the dialog built in onCreate. It dismisses the dialog if it is showing, rebinds the
	 * title, list and buttons, then shows it again.
	 */
	private void showPhoneNumberDialog(String title, String[] array){
		if (selectDialog != null && selectDialog.isShowing()){
			selectDialog.dismiss();
		}
		TextView missedText = (TextView)selectDialog.findViewById(R.id.title);
		missedText.setText(title);
		new ArrayAdapter<CharSequence>(this, R.layout.user_partner_select_list_row, array);
		ListView resendList = (ListView)selectDialog.findViewById(R.id.phone_number_list);
		// Reset so that OK, pressed without tapping a row, leaves the phone field unchanged
		// (btn_ok checks for null).
		selectedNumber = null;
		adapter = new CheckedItemAdapter(this, R.layout.user_partner_select_list_row, array);
		ListView listView = (ListView)selectDialog.findViewById(R.id.phone_number_list);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// Row taps go to onItemClick, and the two buttons go to onClick(View) as btn_ok and
		// btn_cancel.
		listView.setOnItemClickListener(this);
		
		// ボタンのリスナーの設定
		Button btn1 = (Button)selectDialog.findViewById(R.id.btn_cancel);
		Button btn2 = (Button)selectDialog.findViewById(R.id.btn_ok);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		selectDialog.show();
	}
	
	private String[] getPhoneNumbers(String name){
		
		// Matches phone rows by display name, so numbers from every contact sharing that name are
		// returned.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", new String[]{name}, null);
		cursor.moveToFirst();
		
		// The array is sized to the row count, and each number is stored at its cursor position.
		// If no rows match, the length is 0 and reading the missing first row lands in the catch.
		String[] phoneNumbers = new String[cursor.getCount()];
		
		try {
			do {
				String phoneNumber = cursor.getString((cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				phoneNumbers[cursor.getPosition()] = phoneNumber;
				
			} while (cursor.moveToNext());
		}catch (CursorIndexOutOfBoundsException e){
			e.printStackTrace();
		}
		
		
		cursor.close();
		
		return phoneNumbers;
	}
	
	private void setPhoneNumber(String phoneNumber){
		// Only removes separators; the conversion to international form happens later in
		// submitInvite.
		String internationalPhoneNumber = StringUtil.stripSeparators(phoneNumber);
		phoneEditText.setText(internationalPhoneNumber);
	}
	
	/**
	 * ユーザーの入力した電話番号を検証する
	 * @return エラーメッセージ　（エラーがなければ空文字列）
	 */
	private String validatePhoneNumber(){
		
		// エラーメッセージをつくる
		List<String> list = new ArrayList<String>();

		// 電話番号が存在しているか
		String tel = phoneEditText.getText().toString();

		// Unlike the login check, "+" is not removed here, so the whole field must parse as a
		// long. "09012345678" passes, while "+8190…" gives the number error.
		if (tel.equals("")) {
			list.add(getString(R.string.user_error_tel));
		} else {
			// スペースを抜いた電話番号が空の場合は有効な電話番号ではありえないのでチェックする必要はない
			try {
				Long.parseLong(tel);
			} catch (Exception e) {
				list.add(getString(R.string.user_error_tel_num));
			}
		}

		StringBuilder sb = new StringBuilder();
		for (String error : list){
			sb.append("・");
			sb.append(error);
			sb.append("\n");
		}
		
		return sb.toString().trim();
	}
	
	
	private void pickContact(){
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent pickContactIntent = new Intent(Intent.ACTION_PICK, uri);
		startActivityForResult(pickContactIntent, REQUEST_PICK_CONTACT);
	}
	
	/**
	 * Every path that does not send the invite makes the OK button clickable again; onClick
	 * disabled it to block repeated taps.
	 */
	private void submitInvite(){
		String errorMessage = validatePhoneNumber();
		if (!errorMessage.equals("")){
			showError(errorMessage);
			// エラーメッセージにスクロールさせる
			scrollView.smoothScrollTo(0, 0);
			// ボタンをアクティベートに戻す
			findViewById(R.id.okButton).setClickable(true);
		} else {
			
			// Read before saveAndSendInvite overwrites it, so the comparison is against the
			// previously stored number.
			String stored = Preferences.getStringOrEmpty(this, "invite_phone_number");
			// Trimmed, then converted, so the comparison and the sent number use the international
			// form.
			String entered = StringUtil.toInternationalPhone(phoneEditText.getText().toString().trim());
			invitePhoneNumber = entered;
			// An empty stored value means no earlier invite number, so the invite is sent directly
			// without confirmation.
			if (!stored.equals("") && !stored.equals(entered)){
				// 保存された電話番号とダイアログに入力された電話番号が違う場合
				String message = getString(R.string.user_error_wrong_phonenumber);
				Context context = this;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				// The dialog title is the newly entered number. Both buttons route to
				// onClick(DialogInterface, int).
				builder.setTitle(invitePhoneNumber);
				builder.setMessage(message);
				builder.setNegativeButton("戻る", this);
				builder.setPositiveButton("はい", this);
				confirmDialog = builder.create();
				confirmDialog.show();
				
				// ボタンをアクティベートに戻す
				findViewById(R.id.okButton).setClickable(true);
				
			} else {
				// 保存されている電話番号とユーザーが入力した電話番号が同じ場合
				tracker.logAction("パートナーを招待", "テキスト", "パートナーの電話番号", entered);
				saveAndSendInvite(entered, false);
			}
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-enabled for any result, including a cancelled pick, since onClick disabled it before
		// opening the picker.
		super.onActivityResult(requestCode, resultCode, data);
		
		// ボタンのアクティベート化
		findViewById(R.id.addressOpenButton).setClickable(true);
	
		
		// ·アドレス帳から選択が終わった場合
 
		if(REQUEST_PICK_CONTACT == requestCode && RESULT_OK == resultCode && data != null){
			Uri uri = data.getData();
			
			// 選択された名前の取得
			String name = getContactName(uri);
			
			// The name can match several contacts; the array length chooses between the dialog, a
			// direct fill and clearing the field.
			contactNumbers = getPhoneNumbers(name);
			if (contactNumbers.length > 1){
				// 番号が複数あった場合はダイアログで選択させる
				showPhoneNumberDialog(name, contactNumbers);
				
			} else if (contactNumbers.length == 1){
				// 番号がいっこだったときはそれを代入。正規化も行う
				setPhoneNumber(contactNumbers[0]);
			} else {
				// 存在しない場合は空にする
				setPhoneNumber("");
			}
			
		}
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.
	 * content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the confirm dialog is handled. Its positive button sends with deleteExisting true,
		// using the number captured in submitInvite.
		if (dialog.equals(confirmDialog)) {
			// 招待先確認ダイアログのボタンクリック時の処理
			switch (which) {
			case Dialog.BUTTON_NEGATIVE:
				confirmDialog.dismiss();
				break;
			case Dialog.BUTTON_POSITIVE:
				// パートナーを招待する
				String inviteNumber = invitePhoneNumber;
				saveAndSendInvite(inviteNumber, true);
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// キーボードを隠す
		InputMethodManager imManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden for every click, including the selection dialog's buttons.
		imManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
		
		switch (id) {
		case R.id.addressOpenButton:
			// Stays disabled until onActivityResult re-enables it, so one tap opens only one
			// picker.
			findViewById(R.id.addressOpenButton).setClickable(false);
			tracker.logAction("パートナーを招待", "クリック", "アドレス帳から選択", null);
			pickContact();
			break;
		
		case R.id.okButton:
			
			// 連打防止
			findViewById(R.id.okButton).setClickable(false);
			tracker.logAction("パートナーを招待", "クリック", "OK", null);
			submitInvite();
			break;
			
		case R.id.btn_ok:
		{
			
			// Null if no row has been tapped since showPhoneNumberDialog last opened the dialog.
			if (selectedNumber != null){
				setPhoneNumber(selectedNumber);
			}
			// ダイアログを閉じる
			if (selectDialog != null){
				selectDialog.dismiss();
			}
			break;
		}
		
		case R.id.btn_cancel:
		{
			//  ダイアログを閉じる
			if (selectDialog != null){
				selectDialog.dismiss();
			}
			break;
		}

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_partner_invite);
		
		Intent reinviteIntent = getIntent();
		Bundle bundle = reinviteIntent.getExtras();
		if (bundle != null){
			// Missing extras leave both flags false, so the default title and hidden lead text
			// stay.
			isReinvite = bundle.getBoolean("reinvite", false);
			hasBlockedUser = bundle.getBoolean("hasBlockedUser", false);
		}
		
		TextView readView = (TextView)findViewById(R.id.read_text);
		if (isReinvite){
			String readText = getString(R.string.read_user_partner_reinvite);
			readView.setVisibility(View.VISIBLE);
			readView.setText(readText);
			
			String titleText = getString(R.string.title_user_partner_reinvite);
			TextView titleView = (TextView)findViewById(R.id.titleTextview);
			titleView.setText(titleText);
		} 
		
		// Applied after the reinvite texts, so when both flags are true the blocked-user title and
		// text are the ones shown.
		if ( hasBlockedUser ){
			String readText = getString(R.string.read_user_partner_wronguser); 
			readView.setVisibility(View.VISIBLE);
			readView.setText(readText);
			
			String titleText = getString(R.string.title_user_partner_wronguser);
			TextView titleView = (TextView)findViewById(R.id.titleTextview);
			titleView.setText(titleText);
		}
		
		errorText = (TextView) findViewById(R.id.error_text);
		scrollView = (ScrollView)findViewById(R.id.detailScrollview);
		
		
		phoneEditText = (EditText) findViewById(R.id.partnerTelEdittext);
		
		Intent intent = getIntent();
		String inviteNumber = intent.getStringExtra("invite_phone_number");
		phoneEditText.setText(inviteNumber);
		
		// Built once here; showPhoneNumberDialog reuses it for each multi-number contact.
		selectDialog = new Dialog(this, R.style.designed_dialog);
		selectDialog.setContentView(R.layout.user_partner_select_dialog);

		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(this);
		Button pickButton = (Button) findViewById(R.id.addressOpenButton);
		pickButton.setOnClickListener(this);
		
		tracker = UserActionLogger.getInstance(this);
		
		// Request code 0 and flags 0. The broadcast carries ACTION_SMS_SENT, matching the filter
		// registered in onResume.
		sentPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_SMS_SENT), 0);
	}
	
	 @Override
		protected void onPause() {
			super.onPause();
			if (smsReceiver != null){
				unregisterReceiver(smsReceiver);
			}
			
		}

	 @Override
		protected void onResume() {
			super.onResume();
			registerReceiver(smsReceiver, new IntentFilter(ACTION_SMS_SENT));
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
	    	// 選択された文字列を取得
			TextView textView = (TextView)view;
			
			// Trimmed row text becomes the pending choice that btn_ok copies into the field.
			selectedNumber = textView.getText().toString().trim();
			Resources res = getApplicationContext().getResources();
			// Marks the tapped row gray and every other child white. Any exception, such as a
			// failed cast, is printed and the tap is otherwise ignored.
			for (int i = 0; i < parent.getCount(); i++){
				TextView childView = (TextView)parent.getChildAt(i);
				
				// 背景の色を更新
				if (i == position){
					childView.setBackgroundColor(res.getColor(R.color.gray));
					
				} else {
					childView.setBackgroundColor(res.getColor(R.color.white));
				}
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
    protected void onStart() {
       super.onStart();
       Log.v("GoogleAnalytics", "UserPartnerInviteActivity: onStart()");
       // Sets the analytics dispatch period to 120 seconds, then starts tracking; onStop stops it.
       GAServiceManager.getInstance().setDispatchPeriod(120);
       EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       Log.v("GoogleAnalytics", "UserPartnerInviteActivity: onStop()");
       EasyTracker.getInstance().activityStop(this);
    }
}
