/*
 * Result of CoupleMapper.loadCoupleForUser: a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface CoupleLoadListener
{
	void onError();

	void onLoaded(Report reportResult);
}
