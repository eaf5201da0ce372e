/*
 * Result of CoupleMapper.startClear: a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface LoginListener
{
	void onError();

	void onLoggedIn(Report reportResult);
}
