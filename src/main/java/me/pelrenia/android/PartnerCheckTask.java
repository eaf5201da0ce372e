package me.pelrenia.android;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.api.CoupleStore;

class PartnerCheckTask extends AsyncTask<String, Void, Boolean> {

	final ProfileActivity activity;

	private PartnerCheckTask(ProfileActivity paramProfileActivity) {
		activity = paramProfileActivity;
	}

	/**
	 * Returns null when no couple exists for the user, so hasPartner keeps its old value.
	 */
	protected Boolean checkCoupleStatus(String[] paramArrayOfString) {
		KiiObject localKiiObject = CoupleStore
				.findCoupleByUserId(paramArrayOfString[0]);
		if (localKiiObject == null) {
			return null;
		}
		// 9999 is the default for a missing status; any stored status counts as a partner.
		if (localKiiObject.getInt("couple_status", 9999) != 9999) {
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void applyCoupleStatus(Boolean paramBoolean) {
		super.onPostExecute(paramBoolean);
		if (paramBoolean != null) {
			this.activity.hasPartner = paramBoolean.booleanValue();
		}
		// With a partner, hides the no-partner panel; otherwise loads partner info.
		if (this.activity.hasPartner) {
			((LinearLayout) this.activity
					.findViewById(R.id.no_partnet_layout))
					.setVisibility(8);
			return;
		}
		this.activity.loadPartnerInfo();
	}

	protected Boolean doInBackground(
			String[] paramArrayOfString) {
		return checkCoupleStatus(paramArrayOfString);
	}

	protected void onPostExecute(Boolean paramBoolean) {
		applyCoupleStatus(paramBoolean);
	}
}
