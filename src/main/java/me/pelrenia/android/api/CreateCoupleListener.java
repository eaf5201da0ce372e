/*
 * Result of CoupleMapper.createCouple: the created couple as a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface CreateCoupleListener
{
	void onCreated(Report reportResult);

	void onError();
}
