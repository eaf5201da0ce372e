/*
 * Result of CoupleMapper.loadCoupleById: a Report on success, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface CoupleByIdListener
{
	void onError();

	void onLoaded(Report reportResult);
}
