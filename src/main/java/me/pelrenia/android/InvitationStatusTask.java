/*
 * Works out in the background where a returning user should land. It logs in with stored
 * credentials, then checks, in this order, for an active couple, a past couple whose count of
 * unanswered invites changed, and pending invitations. onPreExecute shows progress, doInBackground
 * delegates to checkStatus, and onPostExecute hands the result to showResult, which builds
 * resultIntent for the chosen screen. For a non-null result showResult then fetches the user
 * record with this task as listener, and onFound or onNotFound starts that intent and finishes the
 * activity, so resultIntent must be built before either callback runs.
 */
package me.pelrenia.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.IllegalKiiBaseObjectFormatException;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.util.Preferences;

class InvitationStatusTask extends AsyncTask<Void, String, InvitationStatus> implements UserFetchListener{
	/**
	 * Weak so the running task does not hold the activity in memory; FinishOnClickListener also
	 * reads it.
	 */
	WeakReference<UserCheckInvitationStatusActivity> activityRef;
	/**
	 * Built in showResult and started only by onFound or onNotFound once the user fetch answers.
	 */
	private Intent resultIntent;

	public InvitationStatusTask(UserCheckInvitationStatusActivity userAuthCodeInputActivity) {
		this.activityRef = new WeakReference<UserCheckInvitationStatusActivity>(userAuthCodeInputActivity);
	}
	
    /**
     * Returns true if a session already exists or the stored login succeeds; any exception from
     * the login yields false, which makes checkStatus return null.
     */
    private boolean loginIfNeeded(String loginName, String password) {
        if (KiiUser.isLoggedIn()) {
            return true;
        }
        try {
            KiiUser.logIn(loginName, password);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

	/**
	 * Returns null when login fails or an exception is thrown while scanning invitations;
	 * otherwise the first case that matches decides the result.
	 */
	protected InvitationStatus checkStatus(Void... params) {
		InvitationStatus status = null;
		String loginName = Preferences.getStringOrEmpty( activityRef.get(), "login_name");
		// The stored birthday serves as the login password, as in LoginPollTask's login.
		String password = Preferences.getStringOrEmpty( activityRef.get(), "birthday");
		
		String userId = Preferences.getStringOrEmpty( activityRef.get(), "user_id");
		String phoneNumber = Preferences.getStringOrEmpty( activityRef.get(), "phone_number");

		String pastCoupleId = Preferences.getStringOrEmpty( activityRef.get(), "couple_id");

		if (loginIfNeeded(loginName, password)) {
            CoupleStore.saveAppSettings( activityRef.get());

			KiiObject coupleTodo = CoupleStore
					.findActiveCouple(
							userId
							);

			// An active couple for this user takes priority: its session starts and COUPLE sends
			// the user to the board.
			if (coupleTodo != null) {
				CoupleStore.startCoupleSession(activityRef.get(), coupleTodo);
				status = InvitationStatus.COUPLE;
			} else {
				KiiObject couplePastTodo = CoupleStore
						.loadObject(pastCoupleId);

				if (couplePastTodo != null) {
					// 99999 is the fallback when the past couple record lacks the field; it is
					// saved to preferences unchanged.
					Integer couple_status = couplePastTodo
							.getInt("couple_status", 99999);

					Preferences.commitInt( activityRef
							.get(), "couple_status", couple_status);

					int invite_status = couplePastTodo.getInt(
							"invite_status", 99999);
					// Only a past couple with invite_status 0 is checked for a changed count of
					// unanswered invites.
					if (invite_status == 0) {
						int invite_times_noreply = 0;
						long timastamp = 0L;
						// If the JSON field is missing or malformed, times and timastamp stay 0
						// and the comparison below uses 0.
						try {
							JSONObject jsonObject = couplePastTodo
									.getJSONObject("invite_times_noreply");
							invite_times_noreply = jsonObject
									.getInt("times");
							timastamp = jsonObject
									.getLong("timastamp");
						} catch (IllegalKiiBaseObjectFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// REINVITE is returned only when the server count differs from the locally
						// stored one; the new count and timestamp are saved first, so with stored
						// 2 and server 3 the values are committed and REINVITE returned, while the
						// next run finds 3 equal to 3 and falls through.
						int recordNoreplyInviteTimes = Preferences.getIntOrMinusOne( activityRef.get(), "invite_times_noreply_times");

						if (recordNoreplyInviteTimes != invite_times_noreply) {
							Preferences.commitInt( activityRef.get(),
									"invite_times_noreply_times",
									invite_times_noreply);
							Preferences.commitLong( activityRef.get(),
									"invite_times_noreply_timestamp",
									timastamp);
							return InvitationStatus.REINVITE;
						}
					}

				}

				// Reached when there is no active couple and no REINVITE; a past couple with any
				// other status also ends up here.
				List<KiiObject> coupleTodoListByInvite = CoupleStore
						.findInvitedCouples(
								phoneNumber,
								userId
								);

				// An empty list yields NONE directly.
				if (coupleTodoListByInvite.size() != 0) {
					try {
						
						// First pass: an invite from a verified inviter whose guest phone equals
						// this user's number means the user received an invitation (GOT).
						for (Iterator iterator = coupleTodoListByInvite
								.iterator(); iterator.hasNext();) {
							KiiObject couple = (KiiObject) iterator.next();
							String invite_user_id = couple.getString(
									"invite_user_id", "");
							if (!invite_user_id.equals("")) {
								KiiUser loadUser = CoupleStore
										.loadUser(invite_user_id);
								// An inviter without phoneNumberVerified set counts as unverified.
								Boolean isVerified = loadUser
										.getBoolean(
												"phoneNumberVerified",
												Boolean.valueOf(false));
								if (isVerified) {
									String guestPhoneNumber = couple
											.getString(
													"invieted_guest_tel",
													"");
									if (guestPhoneNumber
											.equals(phoneNumber)) {
										status = InvitationStatus.GOT;
										break;
									}
								}
							}
						}
						// GOT takes precedence over SENT, so the second pass runs only when no
						// received invite matched.
						if(InvitationStatus.GOT == status){
							return status;
						}
						
						// Second pass: if this user is the verified inviter of any listed couple,
						// that couple's session starts and SENT is returned.
						for (Iterator iterator = coupleTodoListByInvite
								.iterator(); iterator.hasNext();) {
							KiiObject couple = (KiiObject) iterator.next();

							String inviteUserId = couple.getString(
									"invite_user_id", "");

							if (!inviteUserId.equals("")) {

								KiiUser loadUser = CoupleStore
										.loadUser(inviteUserId);

								Boolean isVerified = loadUser
										.getBoolean(
												"phoneNumberVerified",
												Boolean.valueOf(false));

								if (isVerified) {
									String inviteePhoneNumber = couple
											.getString(
													"invieted_guest_tel",
													"");

									if (inviteUserId.equals(userId)) {
										CoupleStore
												.startCoupleSession(
														activityRef.get(),
														couple);
										status = InvitationStatus.SENT;
										break;
									}
								}
							}
						}

						if(InvitationStatus.SENT == status){
							return status;
						}
						
						// A non-empty list with no match in either pass yields NONE.
						if(status == null ){
							status = InvitationStatus.NONE;
						}
					} catch (Exception e) {
						// Any failure in the scan leaves status null, so showResult shows the
						// error dialog.
						e.printStackTrace();
					}
				} else {
					status = InvitationStatus.NONE;
				}
			}
		}
		
	    
		return status;
	}

	/**
	 * Runs on the UI thread. A null result shows an error dialog whose OK finishes the activity;
	 * any other result selects a target screen and then fetches the user record, whose callback
	 * starts it.
	 */
	protected void showResult(InvitationStatus result) {
		super.onPostExecute(result);
		resultIntent = new Intent();
		// CLEAR_TOP with NEW_TASK clears activities above the target if it already exists in the
		// task.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		if(result == null){
			this.activityRef.get().dismissProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder( activityRef.get());
			builder.setMessage("エラーが発生しました");
			builder.setPositiveButton("OK", new FinishOnClickListener(this));
			builder.create().show();
		}else{
			// COUPLE and SENT both open the board and mark the user as existing, both in
			// preferences and as an intent extra.
			if(InvitationStatus.COUPLE == result || InvitationStatus.SENT == result){
				resultIntent.setClass( activityRef.get(), BoardActivity.class);
				Preferences.commitString( activityRef.get(), "alreadyUser", "yes");
				resultIntent.putExtra("alreadyUser", true);
			} else if (InvitationStatus.NONE == result) {
				resultIntent.setClass( activityRef.get(),
						UserPartnerInviteActivity.class);
			} else if (InvitationStatus.REINVITE == result) {
				resultIntent.setClass( activityRef.get(),
						UserPartnerInviteActivity.class);
				resultIntent.putExtra("reinvite", true);

			} else if (InvitationStatus.GOT == result) {
				resultIntent.setClass( activityRef.get(),
						UserPartnerSelectActivity.class);
			} else {
				// Results without a mapped screen, such as GOT_SENT, only dismiss the progress
				// here; the user fetch below still runs.
				activityRef.get().dismissProgress();
			}
			
			// Fetches the stored user's record with this task as listener; the third argument is
			// passed as null.
			AccountLauncher accountLauncher = new AccountLauncher();
			accountLauncher.fetchUser(this,  Preferences.getStringOrEmpty( activityRef.get(), "user_id"), null);
		}
	}

	/**
	 * Forwards the first progress string to the activity's message display, so values must hold at
	 * least one element.
	 */
	protected void showProgress(String... values) {
		super.onProgressUpdate(values);
	    activityRef.get().setProgressMessage(values[0]);
	}
	
	@Override
	protected InvitationStatus doInBackground(Void... params) {
		return checkStatus(params);
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		showProgress(progress);
	}

	@Override
	protected void onPostExecute(InvitationStatus result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shows progress on the UI thread before the background check starts.
		activityRef.get().showProgress();
	}

	@Override
	public void onFound(KiiObject kiiObject, String messageUri) {
		try {
			// Copies pass_code and pass_code_activated from the found record into preferences; any
			// failure here is ignored so navigation still proceeds.
			Preferences.commitString( activityRef.get(),"pass_code", kiiObject.getString("pass_code"));
			Preferences.commitString( activityRef.get(),"pass_code_activated", kiiObject.getString("pass_code_activated"));
		} catch (Exception e) {
		}
		activityRef.get().startActivity(resultIntent);
		this.activityRef.get().finish();
	}

	@Override
	public void onNotFound() {
		// With no record found, navigation proceeds without updating the pass code preferences.
		activityRef.get().startActivity(resultIntent);
		this.activityRef.get().finish();
	}

}
