/*
 * Result of couple mail or location updates: a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface SessionCallback
{
	void onError();

	void onReport(Report reportResult);
}
