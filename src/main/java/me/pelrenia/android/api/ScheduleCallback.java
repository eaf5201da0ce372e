/*
 * Callback contract with onResult, which receives a UserProfile, and onDone.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model.UserProfile;

public interface ScheduleCallback {
	public void onResult(UserProfile profile);

	public void onDone();
}
