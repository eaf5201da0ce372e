/*
 * Checks on a background thread whether the stored couple already has a ticket registration for
 * the ad named in the message, showing a progress dialog meanwhile. doInBackground runs
 * checkRegistered, which sets the registered field and returns whether the query succeeded.
 * onPostExecute passes both to handleResult, which dismisses the dialog and reports to the
 * RegistrationListener. onPreExecute builds the ProgressDialog from the given context, so that
 * context must be able to show a dialog.
 */
package me.pelrenia.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.brivelor.cloud.storage.query.KiiQueryResult;

import java.io.IOException;

import me.pelrenia.android.api.KiiFieldUtils;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.model2.Status;

public class CoupleTicketCheckTask extends AsyncTask<Void, Boolean, Boolean> {

	private ProgressDialog progressDialog;
	/**
	 * Set by checkRegistered on the background thread and read in handleResult; it only means
	 * something when the returned result is true.
	 */
	private boolean registered;
	private Context context;
	private DataMessage message;
	private me.pelrenia.android.model2.Status candidate;
	private UserProfile couple;
	private RegistrationListener listener;

	public CoupleTicketCheckTask(RegistrationListener regListener, Context appContext, DataMessage dMsg, me.pelrenia.android.model2.Status msgToKeep, UserProfile partner) {
		listener = regListener;
		context = appContext;
		message = dMsg;
		candidate = msgToKeep;
		couple = partner;
	}

	protected Boolean checkRegistered(Void[] voids) {
		registered = false;
		String coupleId = Preferences.getStringOrEmpty(context, "couple_id");
		// Both clauses must match: ad_id equals the message's extra info, and couple_id equals the
		// stored couple id, which is empty when none is stored.
		KiiClause adIsLocal = KiiClause.equals("ad_id", message.getExtraInfo());
		KiiClause adMatchesCouple = KiiClause.equals("couple_id", coupleId);
		KiiQuery q = new KiiQuery(KiiClause.and(adIsLocal, adMatchesCouple));
		KiiQueryResult<KiiObject> resultBucket = null;
		try {
			// The bucket name comes from the last path segment of the same extra info, so each ad
			// is looked up in its own registration bucket.
			resultBucket = Kii.bucket(
					"ticket_reg_" + KiiFieldUtils.lastPathSegment(message.getExtraInfo()))
							.query(q);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the query threw, resultBucket is still null and false is returned, so the listener
		// gets onCheckFailed. At least one match returns true with registered true. No match
		// returns true with registered false.
		Boolean result = false; 
		if (resultBucket == null) {
			//NOOP
		} else if (resultBucket.getResult().size() > 0) {
			registered = true;
			result = true;
		} else {
			registered = false;
			result = true;
		}
		return result;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if(progressDialog != null) { 
			progressDialog.dismiss();
		}
		// A false result means the query failed, not that nothing is registered.
		if (result) {
			listener.onRegistrationChecked(registered, message, candidate, couple);
		} else {
			listener.onCheckFailed();
		}   
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkRegistered(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("応募情報を確認しています。");
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

}
