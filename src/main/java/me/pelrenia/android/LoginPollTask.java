/*
 * Polls the cloud login on a timer until the user's phone number is verified, then sets up the
 * account: it creates a couple group, a couple record and a user attribute record, and saves the
 * resulting IDs to preferences. run executes on a timer thread, so every UI outcome is posted
 * through the Handler made in the constructor, which is bound to the looper of the thread that
 * built this task. Each posted Runnable reads the weakly held activity back through activityRef.
 * If a setup step fails, the just-verified user is deleted before the failure is posted.
 */
package me.pelrenia.android;

import android.content.Context;
import android.os.Handler;

import com.google.android.gcm.GCMRegistrar;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.api.RestClient;
import me.pelrenia.android.util.DeviceInfo;
import me.pelrenia.android.util.Preferences;

class LoginPollTask extends TimerTask {
	WeakReference activityRef;
	/**
	 * Advances by 1000 per run call, so the 30-second limit holds only if the timer fires once a
	 * second.
	 */
	private int elapsedMillis = 0;

	private Handler handler;
	private String loginName;
	private String password;
	private int sex;

	private String userName;

	/**
	 * The phone number and birthday are the login name and password for every poll; sex and name
	 * are read once from preferences for the couple record.
	 */
	public LoginPollTask(UserAuthenticateByTelActivity activity, String phoneNumber, String birthday) {
		activityRef = new WeakReference(activity);
		this.loginName = phoneNumber;
		this.password = birthday;
		this.elapsedMillis = 0;
		this.handler = new Handler();
		this.sex = Preferences.getIntOrMinusOne(activity, "sex");
		this.userName = Preferences.getStringOrEmpty(activity, "name");
	}

	// Polls once per tick until the phone number is verified, giving up after 30 seconds.
	public void run() {
		elapsedMillis += 1000;
		// On the 31st tick elapsedMillis is 31000, above 30000, so the timer stops and the
		// mismatch toast is posted; ticks 1 to 30 each try to log in.
		if (elapsedMillis > 1000 * 30) {
			cancel();
			this.handler.post(new MismatchToastRunnable(this));
		} else {
			try {
				// Each tick does a fresh login; IO, argument and cloud execution errors are
				// printed and the next tick tries again.
				KiiUser kiiUser = KiiUser.logIn(loginName, password);
				Boolean isVerified = kiiUser.getBoolean("phoneNumberVerified", Boolean.valueOf(false));
				if (isVerified) {
					// Cancelling first stops later ticks from repeating setup while this one runs.
					cancel();
					
					final String coupleGroupId = RestClient.createCoupleGroup(
							loginName,
							password
							);
					// A null or empty group ID aborts setup and reports a credential mismatch.
					if(coupleGroupId == null || coupleGroupId.equals("")){
						CoupleStore.deleteUser(kiiUser);
						this.handler.post(new CredentialMismatchRunnable(this));
						return;
					}
					// The user's URI string serves as user_id in preferences and in the couple and
					// attribute records.
					final String userId = kiiUser.toUri().toString();
					final KiiObject couple = CoupleStore.createCouple(
							(Context) this.activityRef.get(),
							coupleGroupId, 
							userId,
							this.sex,
							userName
							);
					if(couple == null){
						CoupleStore.deleteUser(kiiUser);
						this.handler.post(new UserSaveFailedRunnable(this));
						return;
					}
					
					// The GCM registration ID and app version go on the user attribute record, and
					// the ID is also saved locally below.
					String registrationId = GCMRegistrar.getRegistrationId((Context) this.activityRef.get());
					String versionName = DeviceInfo.getAppVersion((Context) this.activityRef.get());
					KiiObject attrId = CoupleStore.createUserAttribute(
							loginName,
							registrationId,
							userId,
							password,
							versionName);

					if (attrId == null) {
						CoupleStore.deleteUser(kiiUser);
						this.handler.post(new RegistrationFailedRunnable(this));
					} else {

						// Success path: the referer query string is logged as a promotion, then
						// couple_id, couple_group_id, user_id and registration_id are saved before
						// LoginSuccessRunnable opens the status check that reads them.
						String refererQuerystring = Preferences.getStringOrEmpty((Context) this.activityRef.get(),
								"referer_querystring");
						
						CoupleStore.logPromotion(userId, refererQuerystring);

						String coupleId = couple.toUri().toString();

						// couple_group_id is read back from the created record, falling back to an
						// empty string if absent.
						String coupleGroupId2 = couple.getString("couple_group_id", "");

						Preferences.commitString((Context) this.activityRef.get(), "couple_id", coupleId);
						Preferences.commitString((Context) this.activityRef.get(), "couple_group_id",
								coupleGroupId2);
						Preferences.commitString((Context) this.activityRef.get(), "user_id", userId);
						Preferences.commitString((Context) this.activityRef.get(), "registration_id",
								registrationId);
						this.handler.post(new LoginSuccessRunnable(this));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (CloudExecutionException e) {
				e.printStackTrace();
			}
		}
	}
}
