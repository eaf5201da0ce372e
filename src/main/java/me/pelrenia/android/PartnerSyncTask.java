/*
 * Checks the couple's state in the background behind a progress dialog and then redraws the
 * profile. onPreExecute shows a non-cancelable dialog on the caller activity. doInBackground
 * refreshes the couple object named by the stored couple_id and starts a couple session with it.
 * onPostExecute rebuilds the profile views, then either hides the no-partner layout or loads
 * partner info, and finally dismisses the dialog.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

class PartnerSyncTask extends AsyncTask<Void, Void, Void> {

	final ProfileActivity activity;

	private ProgressDialog progressDialog;

	/**
	 * The caller is held weakly and used for the dialog and the preference lookup, while the
	 * profile activity is held strongly for the view updates.
	 */
	private WeakReference<Activity> activityRef;

	public PartnerSyncTask(ProfileActivity profileActivity,
			Activity callerActivity) {
		super();
		activity = profileActivity;
		this.activityRef = new WeakReference<Activity>(callerActivity);
	}

	protected Void syncCoupleStatus(Void[] voids) {
		KiiObject couple = KiiObject
				.createByUri(Uri.parse(Preferences.getStringOrEmpty(
						this.activityRef.get(), "couple_id")));
		try {
			if (couple != null) {
				couple.refresh();
				CoupleStore.startCoupleSession(this.activityRef.get(),
						couple);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onSyncFinished(Void result) {
		this.activity.setupViews();
		if (this.activity.hasPartner) {
			((LinearLayout) this.activity
					.findViewById(R.id.no_partnet_layout))
					.setVisibility(View.GONE);
		} else {
			this.activity.loadPartnerInfo();
		}
		progressDialog.dismiss();
		super.onPostExecute(result);
	}

    @Override
    protected Void doInBackground(Void... voids) {
        return syncCoupleStatus(voids);
    }

    protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	protected void onPreExecute() {

		this.progressDialog = new ProgressDialog(this.activityRef.get());
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setMessage("招待状況を確認しています。");
		this.progressDialog.setProgress(0);
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
		super.onPreExecute();
	}
}
