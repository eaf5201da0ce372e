/*
 * Sets a four-digit passcode by asking for it twice and watching a hidden EditText. As
 * TextWatcher, the class lights one dot per typed digit and clears dots on deletion. At four
 * digits, the first entry is stored and a delayed reset is posted. A matching later entry sends
 * the MD5 hex of the code to the server under the stored user_id. As ProfileListener, onLoaded
 * then saves the same hash locally and finishes, while onError clears the form and reopens the
 * keyboard.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.ProfileListener;
import me.pelrenia.android.model2.UserAttribute;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class SetPasswordActivity extends Activity
implements View.OnClickListener,TextWatcher, ProfileListener {
	ImageView dot3;
	ImageView dot2;
	ImageView dot1;
	ImageView dot4; 
	private Drawable passcodeIcon;
	EditText passwordInput;
	/**
	 * The first four-digit entry, which a later entry must equal to confirm.
	 */
	private String firstPasscode = "";
	boolean passcodeConfirmed = false;
	/**
	 * Starts true and must be false before a matching entry can be confirmed.
	 */
	boolean firstEntry = true;
	/**
	 * Text length before the current edit, captured in beforeTextChanged so onTextChanged can spot
	 * deletions.
	 */
	private int lastLength;
	TextView descriptionText;
	private TextView warningText;
	private TextView headerText;
	
	@Override
	public void onError() {
		//Reset Dots
		passcodeConfirmed = false;
		// passcodeConfirmed is cleared first so that this setText counts as a deletion and
		// onTextChanged resets the dots again.
		passwordInput.setText("");
		dot1.setImageDrawable(null);
		dot2.setImageDrawable(null);
		dot3.setImageDrawable(null);
		dot4.setImageDrawable(null);
		warningText.setText("Fetching User Attributes failed!");
		//Open the keyboard
		InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onLoaded(UserAttribute result) {
		//Save the MD5 version of the passcode locally.
		Preferences.commitString(this, "pass_code", String.valueOf(Hex.encodeHex(DigestUtils.md5(passwordInput.getText().toString().trim()))));
		//Set a flag in local storage indicating that this user has a passcode.
		Preferences.commitString(this, "pass_code_activated", "true");
		finish();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Lengths 1 to 4 light the matching dot. Any other length changes nothing here.
		String currentField = (passwordInput.getText().toString().trim());
		if(currentField.length() == 1){
			dot1.setImageDrawable(passcodeIcon);
		}
		else if(currentField.length() == 2){
			dot2.setImageDrawable(passcodeIcon);
		}
		else if(currentField.length() == 3){
			dot3.setImageDrawable(passcodeIcon);
		}else if(currentField.length() == 4){
			dot4.setImageDrawable(passcodeIcon);
			// Confirmation needs both a completed first round and an exact string match with
			// firstPasscode.
			if(!firstEntry && firstPasscode.equals(currentField)){
				//Passcodes match, send the MD5 version to the server.
				AccountLauncher launcher = new AccountLauncher();
				// Only the MD5 hex is sent, never the digits themselves.
				String passcodeMD5 = new String(Hex.encodeHex(DigestUtils.md5(currentField)));	
				launcher.loadPassCode(this, Preferences.getStringOrEmpty(this, "user_id"), passcodeMD5);
				InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(passwordInput.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);				
				passcodeConfirmed = true;
			}else{
				//Save the first passcode
				firstPasscode = currentField;
				// The reset runs 500 ms later, long enough for the fourth dot to show first.
				new Handler().postDelayed(new ResetFormRunnable(this), 500);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastLength = s.length();
	}

	@Override
	public void onClick(View v) {
		//Open the keyboard
		InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Tapping any of the four dots brings the keyboard back for the hidden input.
		switch(v.getId()){
		case R.id.simbol1:
			im.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol2:
			im.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol3:
			im.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.simbol4:
			im.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);

		headerText = (TextView)findViewById(R.id.setPasscodeHeader);
		warningText = (TextView)findViewById(R.id.warningText);
		dot1 = (ImageView)findViewById(R.id.simbol1);
		dot2 = (ImageView)findViewById(R.id.simbol2);
		dot3 = (ImageView)findViewById(R.id.simbol3);
		dot4 = (ImageView)findViewById(R.id.simbol4); 
		passcodeIcon = getResources().getDrawable(R.drawable.icon_passcode);
		passwordInput = (EditText)findViewById(R.id.password);
		descriptionText = (TextView)findViewById(R.id.passwordDescriptionText);
		dot1.setOnClickListener(this);	
		dot2.setOnClickListener(this);
		dot3.setOnClickListener(this);
		dot4.setOnClickListener(this);
		passwordInput.addTextChangedListener(this);

        //Inspect received extras
		Bundle extras = getIntent().getExtras();
        // The caller supplies both the header title and the description text through the intent
        // extras.
        String description = extras.getString("descriptionText");
        headerText.setText(extras.getString("showTitle"));
        descriptionText.setText(description);   
	}

    @Override  
    public void onTextChanged (CharSequence field, int start, int before, int count){
    	// Only shrinking edits are handled, and none once the code is confirmed. Going from 3
    	// characters to 2, for example, clears dot3.
    	if(field.length() < lastLength && passcodeConfirmed == false){
	    	//Clear the dots of deleted characters
    		if(field.length() == 2){
    			dot3.setImageDrawable(null);
    		}else if(field.length() == 1){
    			dot2.setImageDrawable(null);
    		}else if(field.length() == 0){
    			dot1.setImageDrawable(null);
    		}
    	}
    }
}
