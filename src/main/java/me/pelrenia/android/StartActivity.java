/*
 * Runs a login screen. On create it disables the keyguard, blanks the stored couple and user IDs,
 * and prefills ID and password from the "login_info" preferences or fixed defaults. A tap on the
 * login button shows a non-cancelable spinner, saves the entered values to login_info and sends
 * them through LoginRequest with RegistrationCallback. The keyguard is disabled again in onResume
 * and re-enabled in onPause.
 */
package me.pelrenia.android;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.api.LoginCallback;
import me.pelrenia.android.api.LoginRequest;
import me.pelrenia.android.util.Preferences;

public class StartActivity extends BaseActivity implements View.OnClickListener {
	private KiiApiClient sessionManager = null;
	
	private KeyguardManager.KeyguardLock kl;
	
	ProgressDialog progressDialog;
	
	/** ログイン用コールバック */
	private LoginCallback loginCallback = new RegistrationCallback(this);

	/**
	 * ログイン画面の入力内容をセーブする
	 */
	private void saveLoginInfo(String strId,String strPassword)
	{
		// Skips saving if either value is null. Empty strings are still saved.
		if(strId==null||strPassword==null)
			return;
		
		   //保存用オブジェクト
	      SharedPreferences.Editor data=getSharedPreferences("login_info",MODE_PRIVATE).edit();
	      //保存用
	      data.putString("id",strId );
	      data.putString("password",strPassword );
	      data.commit();
	}
	
    @Override
	public void onClick(View v) {
    	// The dialog is shown before the switch, for any clicked view. Only btnLogin is handled
    	// below.
    	progressDialog=new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setMessage(getString(R.string.msg_login));
    	progressDialog.setCancelable(false);
    	progressDialog.show();
    	switch(v.getId()){
    		case R.id.btnLogin:
    			String id=((EditText) findViewById(R.id.editTextID)).getText().toString();
    			String pw=((EditText) findViewById(R.id.editTextPassword)).getText().toString();
    			
    			// Stops only when both fields are empty. An ID of "abc" with an empty password
    			// still saves and logs in.
    			if(id.length()==0 && pw.length()==0){
    				progressDialog.dismiss();
    				break;
    			}
    			
    			//ログインボタンを押した際に入力されたIDとパスワードを持つ
    			this.saveLoginInfo(id, pw);
    			
    			progressDialog.show();
    			
    			LoginRequest request = new LoginRequest();
    			// loginCallback is the RegistrationCallback built at field setup with this
    			// activity.
    			request.login(this.loginCallback,id,pw);
    			break;
    	}
    }
    
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // キーガーロックの無効化
        KeyguardManager      km     = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        // The lock is kept in kl, so onResume and onPause can toggle the same lock.
        kl     = km.newKeyguardLock("Your App Tag");
        kl.disableKeyguard();

        // Blanked before any login, so no earlier session's IDs remain.
        Preferences.commitString(this, "couple_id","");
        Preferences.commitString(this, "couple_group_id","");
        Preferences.commitString(this, "user_id","");
        Preferences.commitString(this, "partner_id","");

        Button btnLogin=(Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        SharedPreferences pref =
        		getSharedPreferences("login_info", MODE_PRIVATE);
        // Both are null until saveLoginInfo has run once.
        String id=pref.getString("id",null);
        String password=pref.getString("password",null);
        
        EditText text=(EditText) findViewById(R.id.editTextID);
        text.setText(id);
        text=(EditText) findViewById(R.id.editTextPassword);
        text.setText(password);

        //パスワード・ユーザーIDの初期設定
        if(id == null || password == null){
    	id = "YOUR_TEST_LOGIN_ID_2";
    	password = "YOUR_TEST_PASSWORD_2";
    	
        text=(EditText) findViewById(R.id.editTextID);
        text.setText(id);
        text=(EditText) findViewById(R.id.editTextPassword);
        text.setText(password);
        }

        sessionManager = new KiiApiClient(getApplicationContext());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with reenableKeyguard in onPause, so the keyguard is off only while this screen
        // is in front.
        kl.disableKeyguard();
    }
    
    @Override
    protected void onPause() {
        kl.reenableKeyguard();
        super.onPause();
    }
    
    
}
