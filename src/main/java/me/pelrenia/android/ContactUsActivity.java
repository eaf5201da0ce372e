/*
 * Contact form that collects an email address, a contact type and message text, and sends them in
 * the background. Tapping send logs each field through UserActionLogger and then runs
 * validateInput. Validation shows an alert for the first problem it finds. When the input is
 * valid, the button is disabled, a progress dialog opens and a ContactMailTask is started with
 * this activity. finishWithSuccess is the exit path that re-enables the button, sets RESULT_OK and
 * closes.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.lang.ref.WeakReference;

import me.pelrenia.android.data.UserActionLogger;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned in onCreate and used as the progress dialog's context in onClick.
     */
    public WeakReference contextRef;
    /**
     * Undoes the setClickable(false) from onClick before returning RESULT_OK with an empty intent.
     */
    public void finishWithSuccess() {
    	sendButton.setClickable(true);
    	Intent i = new Intent();
    	setResult(RESULT_OK, i);
    	finish();
    }
    protected ProgressDialog progressDialog;
    protected Dialog sendDialog;
    EditText emailField;
    EditText contentField;
    Spinner contactTypeSpinner;
    ImageButton sendButton;
    private UserActionLogger analyticsTracker;
    
    /**
     * Checks run in order: email empty, content empty, then email format. Only the first failure
     * shows an alert, and any failure returns false.
     */
    public boolean validateInput() {
    	boolean valid = true;
    	String email = emailField.getText().toString();
		String content = contentField.getText().toString();
		if (TextUtils.isEmpty(email)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("\u5165\u529b\u30a8\u30e9\u30fc");
			alertDialogBuilder.setMessage("\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			alertDialogBuilder.setPositiveButton("OK", null);
			alertDialogBuilder.show();
			valid = false;
			
		} else if (TextUtils.isEmpty(content)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("\u5165\u529b\u30a8\u30e9\u30fc");
			alertDialogBuilder.setMessage("\u304a\u554f\u3044\u5408\u308f\u305b\u5185\u5bb9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
			alertDialogBuilder.setPositiveButton("OK", null);
			alertDialogBuilder.show();
			valid = false;
		} else if(!email.matches("([a-zA-Z0-9][a-zA-Z0-9_.+\\-]*)@(([a-zA-Z0-9][a-zA-Z0-9_\\-]+\\.)+[a-zA-Z]{2,6})")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("\u5165\u529b\u30a8\u30e9\u30fc");
			alertDialogBuilder.setMessage("\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u304c\u4e0d\u6b63\u3067\u3059\u3002");
			alertDialogBuilder.setPositiveButton("OK", null);
			alertDialogBuilder.show();
			valid = false;
		}
		return valid;
    }
    
	@Override
	public void onClick(View v) {
		// Only the send button is handled; other views are ignored.
		if (v == sendButton) {
			String email = emailField.getText().toString();
			String contactType = contactTypeSpinner.getSelectedItem().toString();
			String contact = contentField.getText().toString();
			// logging
			this.analyticsTracker.logAction("\u8d64\u3044\u7cf8\u304a\u554f\u3044\u5408\u305b", "\u30c6\u30ad\u30b9\u30c8", "\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9", email);
			this.analyticsTracker.logAction("\u8d64\u3044\u7cf8\u304a\u554f\u3044\u5408\u305b", "\u9078\u629e", "\u304a\u554f\u3044\u5408\u308f\u305b\u9805\u76ee", contactType);
			this.analyticsTracker.logAction("\u8d64\u3044\u7cf8\u304a\u554f\u3044\u5408\u305b", "\u30c6\u30ad\u30b9\u30c8", "\u304a\u554f\u3044\u5408\u308f\u305b\u5185\u5bb9", contact);
			this.analyticsTracker.logAction("\u8d64\u3044\u7cf8\u304a\u554f\u3044\u5408\u305b", "\u30af\u30ea\u30c3\u30af", "\u9001\u4fe1\u3059\u308b", null);
			if (validateInput()) {
					
				// Blocks repeat taps while the task runs; finishWithSuccess makes the button
				// clickable again.
				sendButton.setClickable(false);
				// The final true makes the dialog indeterminate: a spinner with no progress value.
				progressDialog = ProgressDialog.show((Context)contextRef.get(), "\u9001\u4fe1\u4e2d", "\u304a\u5f85\u3061\u4e0b\u3055\u3044", true);
				// The task gets this activity, which gives it access to the form fields and to
				// finishWithSuccess.
				ContactMailTask task = new ContactMailTask(this);
				task.execute();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.analyticsTracker = UserActionLogger.getInstance(this);
		this.analyticsTracker.logAction("\u8d64\u3044\u7cf8\u304a\u554f\u3044\u5408\u305b", "\u8868\u793a", null, null);
		
		setContentView(R.layout.contact_us);
		// Keeps the soft keyboard hidden when the form first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		contextRef = new WeakReference(this);
		emailField = (EditText) findViewById(R.id.edtTxt_email);
		contentField = (EditText) findViewById(R.id.edtTxt_content);
		contactTypeSpinner = (Spinner) findViewById(R.id.spr_contacttype);
		sendButton = (ImageButton) findViewById(R.id.btn_send);
		sendButton.setClickable(true);
		sendButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the click listener so the destroyed activity is no longer referenced from the
		// button.
		sendButton.setOnClickListener(null);
		this.unbindView(sendButton);
		
	}

}
