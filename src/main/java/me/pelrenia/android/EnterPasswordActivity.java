/*
 * Passcode entry screen for a four-digit code typed into a hidden field, with four symbol images
 * that fill as digits arrive. The fourth digit triggers a user fetch with this activity as
 * listener. onFound checks the fetched object's "pass_code" field against the MD5 hex of the
 * trimmed input, and onNotFound checks the locally stored "pass_code" preference instead. On a
 * match, the activity either opens the class named in the "goTo" extra or simply closes, and can
 * also turn the passcode off. On a mismatch, it clears the input and symbols and shows a warning.
 * The views and the passwordComplete flag are static, so they are shared across instances.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import me.pelrenia.android.api.AccountLauncher;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import me.pelrenia.android.api.PassCodeActivatedListener;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.model2.UserAttribute;
import me.pelrenia.android.util.Preferences;

public class EnterPasswordActivity extends Activity implements TextWatcher, View.OnClickListener, PassCodeActivatedListener, UserFetchListener{
	
	/**
	 * Static, so each onCreate points it at the newest instance's view.
	 */
	private static TextView warningTextView;
	/**
	 * Decreases by one on each wrong code.
	 */
	private int attemptsLeft = 3;
	/**
	 * Stays EnterPasswordActivity.class when "goTo" is missing or cannot be loaded. That value
	 * means verify-and-close rather than open another screen.
	 */
	private Class targetClass = EnterPasswordActivity.class;
	private TextView headerView;
	private boolean disablePin = false;
	/**
	 * Text length captured in beforeTextChanged, so onTextChanged can tell a deletion from an
	 * insertion.
	 */
	private int lastLength;
	/**
	 * Set once four digits are entered and reset on a wrong code. While true, deleting digits does
	 * not clear the symbol images.
	 */
	private static boolean passwordComplete = false;
	/**
	 * Process-wide flag; this class only sets it to true, through markPasswordVerified, and never
	 * clears it.
	 */
	public static boolean passwordVerified = false;
	public static void markPasswordVerified() {
		EnterPasswordActivity.passwordVerified = true;
	}

	/**
	 * From the "fromBg" extra; when true, back sends the whole task to the background.
	 */
	private boolean fromBackground = false;
	private boolean disableBack = false;
	private static EditText passwordField;
	private TextView  descriptionView;
	private static ImageView simbol1View, simbol2View, simbol3View, simbol4View;
	private Drawable passcodeDrawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
	
		headerView = (TextView)findViewById(R.id.setPasscodeHeader);
		warningTextView = (TextView)findViewById(R.id.warningText);
		simbol1View = (ImageView)findViewById(R.id.simbol1);
		simbol2View = (ImageView)findViewById(R.id.simbol2);
		simbol3View = (ImageView)findViewById(R.id.simbol3);
		simbol4View = (ImageView)findViewById(R.id.simbol4);
		passcodeDrawable = this.getResources().getDrawable(R.drawable.icon_passcode);
		passwordField = (EditText) findViewById(R.id.password);
		descriptionView = (TextView)findViewById(R.id.passwordDescriptionText);
		simbol1View.setOnClickListener(this);
		simbol2View.setOnClickListener(this);
		simbol3View.setOnClickListener(this);
		simbol4View.setOnClickListener(this);
		
		passwordField.addTextChangedListener(this);
		// Reset because the static flag may still be true from an earlier instance.
		passwordComplete = false;

        
        // The description falls back to the header string. It is then replaced by
        // setPasscodeDescriptionText1 when the target is SetPasswordActivity.
        Bundle extras = getIntent().getExtras();
    	String descriptionText = extras.getString("descriptionText");
        if (descriptionText == null || descriptionText.equals("")) {
        	descriptionText = this.getResources().getString(R.string.setPasscodeHeader);
        }
        
        String showTitle = "";
        
        this.disableBack = extras.getBoolean("disableBack", false);
        
    	try {
    		// Any failure here, including a missing extra, is swallowed, which keeps the default
    		// target.
    		this.targetClass = Class.forName((String) extras.get("goTo"));
    	} catch (Exception e) {}
    	
    	try {
    	this.disablePin = extras.getBoolean("disablePin");
    	} catch (Exception e) {}
    	
    	try {
    		String extraDescription = extras.getString("descriptionText");
    		if (extraDescription != null && !extraDescription.equals("")) {
    			descriptionText = extraDescription;
    		}
    	} catch(Exception e) {}
    	
    	try {
    		showTitle = extras.getString("showTitle");
    		headerView.setText(showTitle);
    	} catch (Exception e) {}
    	
    	try {
    		fromBackground = extras.getBoolean("fromBg");
    	} catch(Exception e) {}
        
    	if (this.targetClass.equals(SetPasswordActivity.class)) {
    		descriptionText = this.getResources().getString(R.string.setPasscodeDescriptionText1);
    	}
		descriptionView.setText(descriptionText);
	}
	
	@Override
	public void onClick(View v) {
		// All four symbol images open the keyboard for the hidden passcode field, so tapping any
		// slot resumes typing.
		InputMethodManager keyMgr = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.simbol1:
			keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol2:
			keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol3:
			keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol4:
			keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}

	@Override
    protected void onStart() {
      super.onStart();
      GAServiceManager.getInstance().setDispatchPeriod(120);
      EasyTracker.getInstance().activityStart(this);
    }

   @Override
   protected void onStop() {
     super.onStop();
     EasyTracker.getInstance().activityStop(this);
   }
	
	@Override
	public void onFound(KiiObject object, String bucketName) {

		// The stored value must equal the lowercase hex MD5 of the input with surrounding
		// whitespace removed.
		if(object.getString("pass_code").equals(String.valueOf(Hex.encodeHex(DigestUtils.md5(passwordField.getText().toString().trim()))))) {
	    	// With a real target, that screen opens with the confirm-step description and the
	    	// current header text, and this one closes. Otherwise the check only gates the caller.
	    	if (!this.targetClass.equals(EnterPasswordActivity.class)) {
			   	Intent intentSearch = new Intent(this, this.targetClass);
			   	String descriptionText = getResources().getString(R.string.setPasscodeDescriptionText3);
			   	intentSearch.putExtra("descriptionText", descriptionText);
			   	intentSearch.putExtra("showTitle", headerView.getText());
			   	startActivity(intentSearch);
		    	finish();
	    	} else {
	    		// With disablePin, the activation change is requested through AccountLauncher and
	    		// "pass_code_activated" is written as "false" locally straight away.
	    		if (disablePin) {
	    			AccountLauncher launcher = new AccountLauncher();
	    			launcher.loadPassCodeActivated(this, Preferences.getStringOrEmpty(this, "user_id"), false);
	    			Preferences.commitString(this, "pass_code_activated", "false");
	    		}
	    		finish();
	    	}
		
		} else {
				// Wrong code: passwordComplete is cleared before the field is emptied, so the text
				// callbacks see the reset state. All four symbols are blanked, the two-part
				// warning is shown and the keyboard reopens.
				attemptsLeft--;
   				// Show alert
   				passwordComplete = false;
   				passwordField.setText("");
   				
   				simbol1View.setImageDrawable(null);
   				simbol2View.setImageDrawable(null);
   				simbol3View.setImageDrawable(null);
   				simbol4View.setImageDrawable(null);
   				String warningText = getResources().getString(R.string.pascodeWarnnigTextPart1) + "\n";
   				warningText = warningText +"\t"+  getResources().getString(R.string.pascodeWarnnigTextPart2);
   				warningTextView.setText(warningText);
   				InputMethodManager keyMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
   				keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
		} 
	}

	@Override
	public void onNotFound() {
		// Without a fetched user, the check uses the locally saved hash, with the same match and
		// mismatch handling as onFound.
		String encodedPasswd = Preferences.getStringOrEmpty(EnterPasswordActivity.this, "pass_code");
    	if (encodedPasswd != null) {
    		if(encodedPasswd.equals(String.valueOf(Hex.encodeHex(DigestUtils.md5(passwordField.getText().toString().trim()))))) {
    	    	
    	    	if (!EnterPasswordActivity.this.targetClass.equals(EnterPasswordActivity.class)) {
    			   	Intent intentSearch = new Intent(EnterPasswordActivity.this, EnterPasswordActivity.this.targetClass);
    			   	String descriptionText = getResources().getString(R.string.setPasscodeDescriptionText3);
    			   	intentSearch.putExtra("descriptionText", descriptionText);
    			   	intentSearch.putExtra("showTitle", headerView.getText());
    			   	startActivity(intentSearch);
    		    	finish();
    	    	} else {
    	    		if (disablePin) {
    	    			AccountLauncher launcher = new AccountLauncher();
    	    			launcher.loadPassCodeActivated(EnterPasswordActivity.this, Preferences.getStringOrEmpty(EnterPasswordActivity.this, "user_id"), false);
    	    			Preferences.commitString(EnterPasswordActivity.this, "pass_code_activated", "false");
    	    		}
    	    		finish();
    	    	}
    		
    		} else {
    				attemptsLeft--;

       				passwordComplete = false;
       				passwordField.setText("");
       				
       				simbol1View.setImageDrawable(null);
       				simbol2View.setImageDrawable(null);
       				simbol3View.setImageDrawable(null);
       				simbol4View.setImageDrawable(null);
 
       				String warningText = getResources().getString(R.string.pascodeWarnnigTextPart1) + "\n";
       				warningText = warningText +"\t"+  getResources().getString(R.string.pascodeWarnnigTextPart2);
       				warningTextView.setText(warningText);
       				InputMethodManager keyMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
       				keyMgr.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
    		} 
    	} else {
    		// With no stored hash to compare against, the screen simply closes.
    		EnterPasswordActivity.this.finish();
    	}
	}

	@Override
	public void onError() {
		// Writes "pass_code_activated" back to "true", the opposite of what onLoaded and the
		// disablePin path write.
		Preferences.commitString(EnterPasswordActivity.this, "pass_code_activated", "true");
	}

	@Override
	public void onLoaded(UserAttribute result) {
		// Writes "pass_code_activated" as "false".
		Preferences.commitString(EnterPasswordActivity.this, "pass_code_activated", "false");
	}

	/**
	 * Both checks are independent. With fromBg set and back allowed, the task moves to the
	 * background and the activity also finishes; with disableBack set, it stays open.
	 */
	@Override
	public void onBackPressed() {
		if (this.fromBackground) {
			moveTaskToBack(true);
		} 
		if (!this.disableBack) {
			finish();
		}
	}
	
	/**
	 * Each new length lights the matching symbol, so typing "1", "12", "123" fills slots 1 to 3.
	 * Reaching 4 fills slot 4 and starts the check.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String currentTypedPasscode = passwordField.getText().toString();
		
		if (currentTypedPasscode.length() == 1) {
			simbol1View.setImageDrawable(passcodeDrawable);
		} else if (currentTypedPasscode.length() == 2) {
				simbol2View.setImageDrawable(passcodeDrawable);
		} else if (currentTypedPasscode.length() == 3) {
				simbol3View.setImageDrawable(passcodeDrawable);
		} else if (currentTypedPasscode.length() == 4) {
			simbol4View.setImageDrawable(passcodeDrawable);
			// Starts the user lookup; the result arrives through onFound or onNotFound.
			AccountLauncher launcher = new AccountLauncher();
			launcher.fetchUser(EnterPasswordActivity.this, Preferences.getStringOrEmpty(EnterPasswordActivity.this, "user_id"), null);
			
		   	InputMethodManager keyMgr = (InputMethodManager) this.getSystemService(
	                Context.INPUT_METHOD_SERVICE);
		   	keyMgr.hideSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			// Set after the fetch is started and the keyboard is hidden; it stops later deletions
			// from clearing symbols until a wrong code resets it.
			passwordComplete = true;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Saves the length before the edit for comparison in onTextChanged.
		lastLength = s.length();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Deleting from "123" to "12" leaves length 2 and clears the third symbol. A drop from 4
		// to 3 clears nothing, because passwordComplete is already true by then.
		if (s.length() < lastLength && !passwordComplete) {
			if (s.length() == 2) {
					simbol3View.setImageDrawable(null);
			} else if (s.length() == 1) {
					simbol2View.setImageDrawable(null);
			} else if (s.length() == 0) {
					simbol1View.setImageDrawable(null);
			}
		}
	}
}
