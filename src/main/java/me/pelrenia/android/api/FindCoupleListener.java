/*
 * Result of the couple-URI findCouple: the found Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface FindCoupleListener
{
	void onError();

	void onFound(Report reportResult);
}
