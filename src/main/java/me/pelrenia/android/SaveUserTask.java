/*
 * Raw AsyncTask that starts the couple session for the app object in the background. Then, on the
 * UI thread, it dismisses the registration dialog, opens BoardActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes StartActivity.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.api.CoupleStore;

class SaveUserTask extends AsyncTask {
	final RegistrationCallback callback;
	SaveUserTask(RegistrationCallback callback){
		this.callback = callback;
	}

	protected byte[] saveUser(KiiObject... params) {
		KiiObject appAttr = params[0];

		// ユーザーのappObjを保存する。
		// Couple向けのタスクを起動する。
		CoupleStore.startCoupleSession(callback.activity, appAttr);
		// ret is never assigned, so onPostExecute always receives null.
		byte[] ret = null;

		return ret;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onSaveFinished(byte[] result) {
		super.onPostExecute(result);
		callback.activity.progressDialog.dismiss();
		Intent intent = new Intent(callback.activity, BoardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// This cast holds only if execute was given a KiiObject[], as RegistrationCallback does.
		return saveUser((KiiObject[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSaveFinished((byte[]) result);
	}
}
