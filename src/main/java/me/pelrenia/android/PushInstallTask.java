/*
 * Installs push for the current user with the given token, or starts GCM registration when the
 * token is empty. On the UI thread it then starts a BucketSubscribeTask when notifyPartner is set
 * and calls BoardActivity.subscribePush. GcmRegistrationTask runs it with notifyPartner true, and
 * PushMessageReceiver runs it with false.
 */
package me.pelrenia.android;

import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import java.io.IOException;

class PushInstallTask extends AsyncTask<String, Void, Void> {

	final BoardActivity activity;
	boolean notifyPartner = false;
	
	public PushInstallTask(BoardActivity activity, boolean notifyPartner) {
		this.activity = activity;
		this.notifyPartner = notifyPartner;
	}
	
	/**
	 * recieve gcm token and begin install
	 */
	@Override
	protected Void doInBackground(String... params) {
		
		// params[0] must be present. A null token does not count as empty and is passed to
		// install.
		if ("".equals(params[0])) {
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
		} else {
			try {
				KiiUser.pushInstallation().install(params[0]);
			} catch (BadRequestException e) {
				e.printStackTrace();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (ForbiddenException e) {
				e.printStackTrace();
			} catch (ConflictException e) {
				e.printStackTrace();
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (UndefinedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e){
				// The exception types named above are only printed; any other exception calls
				// Kii.initialize, and the install is not attempted again.
				Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", "https://api-jp.brivelor.com/api");
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// The bucket subscription runs only when notifyPartner is set. subscribePush
		// runs either way, even after a failed install.
		if (notifyPartner) {
			new BucketSubscribeTask(activity).execute();
		}
		
		activity.subscribePush();
	}
}
