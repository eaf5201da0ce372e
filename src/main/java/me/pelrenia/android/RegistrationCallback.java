/*
 * Login callback for StartActivity's registration: on success it saves the entered ID and password
 * to preferences and starts SaveUserTask with the app object; on error it only dismisses the
 * progress dialog.
 */
package me.pelrenia.android;

import android.widget.EditText;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import me.pelrenia.android.api.LoginCallback;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.Preferences;

class RegistrationCallback implements LoginCallback {
	final StartActivity activity;
	RegistrationCallback(StartActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLoggedIn(KiiUser regkiiuser, Report regUserCheckResult, KiiObject appObject, KiiObject authObject, KiiObject deviceTokenObject) {
		EditText login = (EditText) activity.findViewById(R.id.editTextID);
		// The entered ID and password are stored as login_name and birthday, which SplashLoginTask
		// reads on the next launch.
		Preferences.commitString(activity, "login_name", login.getText().toString());
		EditText birthday_text = (EditText) activity.findViewById(R.id.editTextPassword);
		Preferences.commitString(activity, "birthday", birthday_text.getText().toString());	

		// The progress dialog stays open here; SaveUserTask dismisses it when it finishes.
		SaveUserTask task = new SaveUserTask(this);
		task.execute(new KiiObject[]{appObject});
	}

	@Override
	public void onError(String errorMessage) {
		// errorMessage is not shown, and no navigation happens.
		activity.progressDialog.dismiss();
	}

}
