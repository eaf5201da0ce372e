package me.pelrenia.android.util;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.model2.Status;

/**
 * Exactly one of these is called on the UI thread per CoupleTicketCheckTask run.
 */
public interface RegistrationListener {

	public void onRegistrationChecked(boolean haveRegistration, DataMessage message, Status candidate, UserProfile partner);

	public void onCheckFailed();

}
