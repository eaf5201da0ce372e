package me.pelrenia.android;

import android.app.ProgressDialog;
import android.view.View;

import me.pelrenia.android.api.TicketRegistrationApi;
import me.pelrenia.android.model2.TicketRegistration;
import me.pelrenia.android.util.Preferences;
import me.pelrenia.android.util.TimeUtils;

class TicketSubmitListener implements View.OnClickListener {
	final TicketApplyConfirmActivity activity;

	TicketSubmitListener(TicketApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// TicketRegistration fields carry ticket data by position: first name holds the ad id (the message's
		// extra info, as the board's applied check reads it), last the couple_id, middle the
		// user_id. Display name, avatar URL, bio, website, company, job title, gender, birthday and
		// language hold name, furigana, zip, pref, city, address, tel, mail and comment.
		TicketRegistration profile = new TicketRegistration();
		profile.setFirstName(activity.userMessage.getExtraInfo());
		String userId = Preferences.getStringOrEmpty(activity,"couple_id");
		profile.setLastName(userId);
		profile.setMiddleName(Preferences.getStringOrEmpty(activity,"user_id"));
		profile.setDisplayName(activity.getIntent().getStringExtra("name"));
		profile.setAvatarUrl(activity.getIntent().getStringExtra("furigana"));
		profile.setBio(activity.getIntent().getStringExtra("zip"));
		profile.setWebsite(activity.getIntent()
				.getStringExtra("pref"));
		profile.setCompany(activity.getIntent().getStringExtra("city"));
		profile.setJobTitle(activity.getIntent().getStringExtra("address"));
		profile.setGender(activity.getIntent().getStringExtra("tel"));
		profile.setBirthday(activity.getIntent().getStringExtra("mail"));
		profile.setLanguage(activity.getIntent().getStringExtra("comment"));
		// Two separate clock reads, so created and modified times can differ by a few
		// milliseconds.
		profile.setCreatedAt(TimeUtils.currentTimeMillis());
		profile.setModifiedAt(TimeUtils.currentTimeMillis());

		String senderId = Preferences.getStringOrEmpty(activity, "user_id");
		String coupleId = Preferences.getStringOrEmpty(activity, "couple_id");
		String receiverId = Preferences.getStringOrEmpty(activity, "partner_id");
		
		String coupleGroupId = Preferences.getStringOrEmpty(activity.getBaseContext(), "couple_group_id");
		
		// The request starts before the dialog is shown, and resultCallback dismisses the dialog
		// on both success and failure.
		TicketRegistrationApi.registerTicket(activity.resultCallback, profile, coupleGroupId,
				coupleId, senderId, receiverId, activity.userMessage);
		// A single dialog is reused across taps.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
		}
		activity.progressDialog.setMessage("送信中・・・");
		activity.progressDialog.show();
	}
}
