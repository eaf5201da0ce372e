/*
 * Outcomes of CoupleMapper.checkPendingInvite: done, invited, not found, or error.
 */
package me.pelrenia.android.api;

public interface InviteListener
{
	void onDone();

	void onError();

	void onInvited();

	void onNotFound();
}
