/*
 * Finds the couple record of the first user id off the UI thread, then sets the profile's
 * hasPartner flag and either hides the no-partner layout or loads partner info.
 */
package me.pelrenia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.api.CoupleStore;

class PartnerCheckTask extends AsyncTask<String, Void, Boolean> {

	final ProfileActivity activity;

	private PartnerCheckTask(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	protected Boolean checkCoupleStatus(String[] userIds) {
		KiiObject couple = CoupleStore
				.findCoupleByUserId(userIds[0]);
		if (couple == null) {
			return null;
		}
		// A missing couple_status reads as 9999, the same as no partner; any other value, say 1,
		// gives true.
		if (couple.getInt("couple_status", 9999) != 9999) {
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void applyCoupleStatus(Boolean hasPartner) {
		super.onPostExecute(hasPartner);
		// When no couple is found, the previous hasPartner value stays.
		if (hasPartner != null) {
			this.activity.hasPartner = hasPartner.booleanValue();
		}
		if (this.activity.hasPartner) {
			((LinearLayout) this.activity
					.findViewById(R.id.no_partnet_layout))
					.setVisibility(View.GONE);
			return;
		}
		this.activity.loadPartnerInfo();
	}

	protected Boolean doInBackground(
			String[] userIds) {
		return checkCoupleStatus(userIds);
	}

	protected void onPostExecute(Boolean hasPartner) {
		applyCoupleStatus(hasPartner);
	}
}
