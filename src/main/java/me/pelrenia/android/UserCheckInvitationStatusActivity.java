/*
 * Runs a fresh InvitationStatusTask, given this activity, on every resume and cancels it on pause.
 * The public progress methods share one non-cancelable spinner dialog; showProgress replaces any
 * dialog already showing.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.os.Bundle;

public class UserCheckInvitationStatusActivity extends BaseActivity{
	
	private ProgressDialog progressDialog;
	
	private InvitationStatusTask statusTask;
	
	public void setProgressMessage(String message){
		// Does nothing unless a dialog is currently showing.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.setMessage(message);
		}
	}
	
	public void showProgress(){
		// 次のプログレスダイアログを出すためにいままで出ていたものを消す
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("招待状況を確認しています");
        progressDialog.show();
	}
	
	public void dismissProgress(){
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_check_invitation_status);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgress();
		
		if (statusTask != null && !statusTask.isCancelled()){
			// cancel(true) also interrupts the task's worker thread if it is running.
			statusTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// An AsyncTask can execute only once, so each resume creates a new one.
		statusTask = new InvitationStatusTask(this);
		statusTask.execute();
	}

}
